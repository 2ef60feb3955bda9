package com.zenlenix.app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity 基类；BaseApp 在其创建和销毁时登记到 AppManager
 */
public class BaseActivity extends AppCompatActivity {
}
