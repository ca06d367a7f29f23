/*
 * Holds one chat text with an id taken from App.chatEngine when it is constructed.
 */
package com.mycompany.ostracraft;

public class ChatMessage
{
    private String message;
    private int id;
    
    public ChatMessage(String message)
    {
        this.message = message;
        this.id = App.chatEngine.getNextId();
    }
    
    public String getMessage()
    {
        return message;
    }
    
    public int getId()
    {
        return id;
    }
}
