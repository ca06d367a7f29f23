/*
 * Keeps the 50 most recent chat messages and hands out increasing message ids. getMessages returns
 * the texts whose id is at least the given minimum, oldest first.
 */
package com.mycompany.ostracraft;

import java.util.ArrayList;
import java.util.List;

public class ChatEngine
{
    private int id = 0;
    private List<ChatMessage> chatMessageList;
    
    public ChatEngine()
    {
        chatMessageList = new ArrayList<ChatMessage>();
    }
    
    public void addMessage(String message)
    {
        chatMessageList.add(new ChatMessage(message));
        
        // Only the oldest message is dropped, so the list never holds more than 50 entries.
        if(chatMessageList.size() > 50)
        {
            chatMessageList.remove(0);
        }
    }
    
    /**
     * Returns the id the next message will receive, so passing it later to getMessages returns
     * only newer messages.
     */
    public int getId()
    {
        return id;
    }
    
    public int getNextId()
    {
        // Returns the current value and then advances it, so ids start at 0.
        int output;
        output = id;
        id++;
        
        return output;
    }
    
    public List<String> getMessages(int minimumId)
    {
        List<String> output = new ArrayList<String>();
        
        for(int index = 0; index < chatMessageList.size(); index++)
        {
            ChatMessage tempChatMessage = chatMessageList.get(index);
            
            if(tempChatMessage.getId() >= minimumId)
            {
                output.add(tempChatMessage.getMessage());
            }
        }
        
        return output;
    }
}
