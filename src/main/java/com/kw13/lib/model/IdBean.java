package com.kw13.lib.model;

/**
 * Reply holding the id of a newly created item.
 */
public class IdBean {
    public int id;
}
