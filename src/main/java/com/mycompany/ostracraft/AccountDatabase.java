/*
 * Stores user accounts as fixed-width text records in a single random-access file, and hashes and
 * checks their passwords. Record i occupies entrySize bytes starting at i * entrySize. Each public
 * lookup scans the records in order, decodes each one into an Account, and compares its id or
 * name. A write pads the record with spaces, writes it in place, and then closes and reopens the
 * file. A removed account is overwritten with "[]", which decodes to null, so scans skip that slot
 * and addAccount reuses it.
 */
package com.mycompany.ostracraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HexFormat;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class AccountDatabase
{
    /**
     * Declared before database below because static fields initialize in source order, and the
     * constructor opens this path.
     */
    private static String path = App.rootPath + "data/accounts.txt";
    /**
     * Created when the class loads, so the file is opened the first time AccountDatabase is used.
     */
    public static AccountDatabase database = new AccountDatabase();
    
    private RandomAccessFile file = null;
    /**
     * Byte width of every record; changing it would misread any file written with the old width.
     */
    private int entrySize = 1000;
    private SecureRandom random = new SecureRandom();
    /**
     * PBKDF2 iteration count; checkPassword re-derives with this same count, so changing it makes
     * existing stored hashes stop matching.
     */
    private int hashIterations = 600000;
    
    public AccountDatabase()
    {
        openFile();
    }
    
    private void openFile()
    {
        try
        {
            // Mode "rw" creates the file when it is absent; on failure only a message is printed
            // and file stays null.
            file = new RandomAccessFile(path, "rw");
        }
        
        catch(FileNotFoundException exception)
        {
            System.out.println("Unable to open file \"" + path + "\".");
        }
    }
    
    /**
     * Called after each write; closing and reopening loses the file position, which is why every
     * read and write seeks first.
     */
    private void flush()
    {
        try
        {
            file.close();
        }
        
        catch(IOException exception)
        {
            System.out.println("Unable to access file \"" + path + "\".");
        }
        
        openFile();
    }
    
    private int getEntryCount()
    {
        try
        {
            // Trailing bytes that do not fill a whole record are ignored, so a 2500-byte file
            // counts as 2 records.
            return (int)(file.length() / entrySize); 
        }
        
        catch(IOException exception)
        {
            System.out.println("Unable to access file \"" + path + "\".");
            return 0;
        }
    }
    
    private String getEntry(int index)
    {
        try
        {
            byte[] tempBuffer = new byte[entrySize];
            // The long cast keeps the offset from overflowing int for large indexes; index 3 seeks
            // to byte 3000.
            file.seek(index * (long)entrySize);
            // If fewer bytes are read, the rest of the buffer stays zero.
            file.read(tempBuffer, 0, entrySize);
            // The string keeps the space padding; convertEntryToAccount stops at the first ']'.
            return new String(tempBuffer, "UTF-8");
        }
        
        catch(IOException exception)
        {
            System.out.println("Unable to access file \"" + path + "\".");
            return "";
        }
    }
    
    private void setEntry(int index, String entry)
    {
        try
        {
            byte[] tempBuffer = new byte[entrySize];
            // Bytes come from the platform default charset.
            byte[] entryBytes = entry.getBytes();
            int tempIndex;
            
            for(tempIndex = 0; tempIndex < entryBytes.length; tempIndex++)
            {
                byte tempByte = entryBytes[tempIndex];
                tempBuffer[tempIndex] = tempByte;
            }
            
            // Spaces fill the remainder, so a shorter record leaves none of the previous record's
            // bytes behind.
            for(; tempIndex < tempBuffer.length; tempIndex++)
                tempBuffer[tempIndex] = 32;
            
            file.seek(index * (long)entrySize);
            file.write(tempBuffer, 0, entrySize);
            flush();
        }
        
        catch(IOException exception)
        {
            System.out.println("Unable to access file \"" + path + "\".");
        }
    }
    
    private Account convertEntryToAccount(String entry)
    {
        // Drops the leading '[' and everything from the first ']'; the removed marker "[]" leaves
        // "", which splits into one empty field and returns null below.
        entry = entry.substring(1, entry.indexOf("]"));
        String[] tempList = entry.split(";");
        
        // Fewer than four fields means an empty or removed slot.
        if(tempList.length < 4)
            return null;
        
        for(int index = 0; index < tempList.length; index++)
        {
            String tempTerm = tempList[index];
            tempTerm = StringEncoder.encoder.decode(tempTerm);
            tempList[index] = tempTerm;
        }
        
        // Field order is id, name, password hash, email, matching convertAccountToEntry.
        int tempId = Integer.parseInt(tempList[0]);
        String tempName = tempList[1];
        String tempPasswordHash = tempList[2];
        String tempEmail = tempList[3];
        return new Account(tempId, tempName, tempPasswordHash, tempEmail);
    }
    
    private String convertAccountToEntry(Account account)
    {
        String[] tempList = new String[]{Integer.toString(account.getId()), account.getName(), account.getPasswordHash(), account.getEmail()};
        
        for(int index = 0; index < tempList.length; index++)
        {
            String tempTerm = tempList[index];
            tempTerm = StringEncoder.encoder.encode(tempTerm);
            tempList[index] = tempTerm;
        }
        
        // Fields are encoded before joining; splitting back only yields four fields when encoded
        // fields contain no ';' or ']'.
        return "[" + String.join(";", tempList) + "]";
    }
    
    private Account getAccount(int index)
    {
        String tempEntry = getEntry(index);
        return convertEntryToAccount(tempEntry);
    }
    
    private void setAccount(int index, Account account)
    {
        String tempEntry = convertAccountToEntry(account);
        setEntry(index, tempEntry);
    }
    
    /**
     * Reads and decodes records from index 0 until the first id match; returns -1 when none
     * matches.
     */
    private int findAccountById(int id)
    {
        int entryCount = getEntryCount();
        int output = 0;
        
        for(int index = 0; index < entryCount; index++)
        {
            Account tempAccount = getAccount(index);
            
            // Removed entries read back as null
            if(tempAccount != null && tempAccount.getId() == id)
            {
                output = index;
                return output;
            }
        }
        
        output = -1;
        return output;
    }
    
    /**
     * Same scan as findAccountById, with an exact, case-sensitive name match.
     */
    private int findAccountByName(String name)
    {
        int entryCount = getEntryCount();
        int output = 0;
        
        for(int index = 0; index < entryCount; index++)
        {
            Account tempAccount = getAccount(index);
            
            if(tempAccount != null && tempAccount.getName().equals(name))
            {
                output = index;
                return output;
            }
        }
        
        output = -1;
        return output;
    }
    
    /**
     * Returns the first removed slot, else entryCount so the write appends; with 4 records and
     * slot 2 removed it returns 2.
     */
    private int findEmptyEntry()
    {
        int entryCount = getEntryCount();
        int output = 0;
        
        for(int index = 0; index < entryCount; index++)
        {
            Account tempAccount = getAccount(index);
            
            if(tempAccount == null)
            {
                output = index;
                return output;
            }
        }
        
        output = entryCount;
        return output;
    }
    
    /**
     * Highest id among live records plus one, so an empty file gives 1; ids of removed records are
     * not counted.
     */
    public int getNextId()
    {
        int output = 0;
        int entryCount = getEntryCount();
        
        for(int index = 0; index < entryCount; index++)
        {
            Account tempAccount = getAccount(index);
            
            if(tempAccount == null)
                continue;
            
            int tempId = tempAccount.getId();
            
            if(tempId > output)
            {
                output = tempId;
            }
        }
        
        output++;
        return output;
    }
    
    /**
     * Does nothing when no record has the account's id.
     */
    public void updateAccount(Account account)
    {
        int index = findAccountById(account.getId());
        
        if(index > -1)
            setAccount(index, account);
    }
    
    /**
     * Writes to the first free slot without checking whether the id or name already exists.
     */
    public void addAccount(Account account)
    {
        int index = findEmptyEntry();
        setAccount(index, account);
    }
    
    /**
     * The slot then reads back as null, so lookups skip it and findEmptyEntry can reuse it.
     */
    public void removeAccount(Account account)
    {
        int index = findAccountById(account.getId());
        
        if(index > -1)
            setEntry(index, "[]");
    }
    
    public Account getAccountById(int id)
    {
        // Returns null when no record has this id; otherwise the record is read again at the found
        // index.
        int index = findAccountById(id);
        
        if(index > -1)
            return getAccount(index);
        
        return null;
    }
    
    public Account getAccountByName(String name)
    {
        // Returns null when no record has this exact name.
        int index = findAccountByName(name);
        
        if(index > -1)
            return getAccount(index);
        
        return null;
    }
    
    /**
     * Salts and hashes the hash that the page sends, so that a stored entry does not work as a
     * password itself. The result is the salt and the PBKDF2 hash in hex, joined by ':'.
     */
    public String hashPassword(String passwordHash)
    {
        byte[] tempSalt = new byte[16];
        random.nextBytes(tempSalt);
        // Sixteen salt bytes give 32 hex characters, then ':', then 64 hex characters for the
        // 32-byte hash.
        return HexFormat.of().formatHex(tempSalt) + ":" + HexFormat.of().formatHex(deriveHash(passwordHash, tempSalt));
    }
    
    /**
     * An entry stored before salting holds the page's hash as it is, with no ':', and is salted
     * and rewritten once it matches.
     */
    public boolean checkPassword(Account account, String passwordHash)
    {
        String tempStored = account.getPasswordHash();
        int tempIndex = tempStored.indexOf(":");
        
        if(tempIndex < 0)
        {
            if(!tempStored.equals(passwordHash))
                return false;
            
            // Rewrites the record in salted form through updateAccount, which finds it by id.
            updateAccount(new Account(account.getId(), account.getName(), hashPassword(passwordHash), account.getEmail()));
            return true;
        }
        
        // Hex before the first ':' is the salt and hex after it is the hash; parseHex throws on
        // odd length or non-hex characters.
        byte[] tempSalt = HexFormat.of().parseHex(tempStored.substring(0, tempIndex));
        byte[] tempHash = HexFormat.of().parseHex(tempStored.substring(tempIndex + 1));
        // MessageDigest.isEqual compares the full arrays and also returns false when their lengths
        // differ.
        return MessageDigest.isEqual(tempHash, deriveHash(passwordHash, tempSalt));
    }
    
    private byte[] deriveHash(String passwordHash, byte[] salt)
    {
        try
        {
            // A 256-bit key length yields 32 output bytes.
            PBEKeySpec tempSpec = new PBEKeySpec(passwordHash.toCharArray(), salt, hashIterations, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(tempSpec).getEncoded();
        }
        
        catch(GeneralSecurityException exception)
        {
            // Reached only if the platform lacks the algorithm or rejects the spec; the checked
            // exception is rethrown as unchecked.
            throw new IllegalStateException(exception);
        }
    }
}
