package com.kw13.lib.model;

/**
 * The patient a chat is held with, as the chat list shows it.
 */
public class Patient {
    public String name;
    public String sex;
    public String age;
}
