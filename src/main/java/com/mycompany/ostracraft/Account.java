/*
 * Holds one account's id, name, stored password entry and email, set once in the constructor and
 * read back through getters. There are no setters, so an account never changes after it is built.
 */
package com.mycompany.ostracraft;

/**
 * A player's account as stored by AccountDatabase.
 */
public class Account
{
    private int id;
    private String name;
    private String passwordHash;
    private String email;
    
    public Account(int id, String name, String passwordHash, String email)
    {
        this.id = id;
        this.name = name;
        this.passwordHash = passwordHash;
        this.email = email;
    }
    
    public int getId()
    {
        return id;
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getPasswordHash()
    {
        return passwordHash;
    }
    
    public String getEmail()
    {
        return email;
    }
}
