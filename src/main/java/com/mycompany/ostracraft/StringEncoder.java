package com.mycompany.ostracraft;

/**
 * Encodes one term of a command or of a stored entry so that it holds none of the separators
 * "," ";" "[" "]". Each of these, and the escape character "%" itself, becomes "%" and its two hex
 * digits; every other character stays as it is. pages/game.html does the same in JavaScript.
 */
public class StringEncoder
{
    public static StringEncoder encoder = new StringEncoder();
    
    private static String specialCharacters = "%,;[]";
    
    public String encode(String text)
    {
        StringBuilder tempBuilder = new StringBuilder();
        
        for(int index = 0; index < text.length(); index++)
        {
            char tempCharacter = text.charAt(index);
            
            if(specialCharacters.indexOf(tempCharacter) >= 0)
                tempBuilder.append(String.format("%%%02X", (int)tempCharacter));
            else
                tempBuilder.append(tempCharacter);
        }
        
        return tempBuilder.toString();
    }
    
    /**
     * Undoes encode. A "%" without two hex digits after it is kept as it is.
     */
    public String decode(String text)
    {
        StringBuilder tempBuilder = new StringBuilder();
        int index = 0;
        
        while(index < text.length())
        {
            char tempCharacter = text.charAt(index);
            
            if(tempCharacter == '%' && index + 2 < text.length() && isHex(text.charAt(index + 1)) && isHex(text.charAt(index + 2)))
            {
                tempBuilder.append((char)Integer.parseInt(text.substring(index + 1, index + 3), 16));
                index += 3;
            }
            else
            {
                tempBuilder.append(tempCharacter);
                index++;
            }
        }
        
        return tempBuilder.toString();
    }
    
    private boolean isHex(char character)
    {
        return Character.digit(character, 16) >= 0;
    }
}
