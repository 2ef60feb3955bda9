/*
 * Holds one Task per onboarding step plus a list of reward tasks. Every field is public, and only
 * firstAddPatient also has a getter.
 */
package com.kw13.app.model.bean;

import java.util.List;

/**
 * 新手任务: 各任务为空时表示无需提示
 */
public class GuideTask {
    public Task registerSuccess;
    public Task verifySuccess;
    public Task firstAddPatient;
    public Task firstInvitationDoctor;
    public Task firstCompletePrescription;
    public Task firstCompleteConsult;
    public Task firstForwardTeaching;
    public Task noviceTaskTipConfig;
    public List<Task> silverBeanLevelReward;

    public Task getFirstAddPatient() {
        return firstAddPatient;
    }
}
