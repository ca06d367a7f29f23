/*
 * Drives the account routes through a TestServer over HTTP and compares the exact text each one
 * returns. One test creates an account, shows that /game stays closed until a login succeeds, and
 * checks how stored password entries behave. The other test checks each refusal of
 * createAccountAction.
 */
package com.mycompany.ostracraft;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Creating an account, logging in and the login gate of /game, over HTTP as the pages call them.
 */
public class AccountRoutesTest
{
    @Test
    public void createAccountThenLogIn() throws Exception
    {
        TestServer tempServer = new TestServer();
        assertEquals("You must be logged in to view this page.", tempServer.get("/game"));
        assertEquals("1", tempServer.get("/createAccountAction?name=alice&email=alice%40example.org&passwordHash=abc123"));
        // Creating an account returns "1" but does not log the session in, so /game still refuses.
        assertEquals("You must be logged in to view this page.", tempServer.get("/game"));
        assertEquals("Username or password is incorrect.", tempServer.get("/loginAction?name=alice&passwordHash=wrong"));
        assertEquals("Username or password is incorrect.", tempServer.get("/loginAction?name=nobody&passwordHash=abc123"));
        assertEquals("1", tempServer.get("/loginAction?name=alice&passwordHash=abc123"));
        // Once logged in, /game returns the bytes of the page file unchanged, read relative to the
        // working directory.
        assertEquals(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("pages/game.html"))), tempServer.get("/game"));

        // The stored entry is salted, so it does not log in as a password itself.
        assertEquals("Username or password is incorrect.", tempServer.get("/loginAction?name=alice&passwordHash=" + AccountDatabase.database.getAccountByName("alice").getPasswordHash()));
        // An entry stored as the page's hash still logs in, and is salted then.
        synchronized(App.world)
        {
            // The entry skips createAccountAction, so it is stored as the page's hash itself
            // rather than salted.
            AccountDatabase.database.addAccount(new Account(AccountDatabase.database.getNextId(), "earlier", "abc123", "e@x.y"));
        }
        assertEquals("1", tempServer.get("/loginAction?name=earlier&passwordHash=abc123"));
        // After the first login the stored entry has changed, so it no longer works as a password.
        // The next line shows that the page hash still logs in against the new entry.
        assertEquals("Username or password is incorrect.", tempServer.get("/loginAction?name=earlier&passwordHash=" + AccountDatabase.database.getAccountByName("earlier").getPasswordHash()));
        assertEquals("1", tempServer.get("/loginAction?name=earlier&passwordHash=abc123"));
    }

    @Test
    public void createAccountRefusals() throws Exception
    {
        TestServer tempServer = new TestServer();
        tempServer.get("/createAccountAction?name=taken&email=t@e.st&passwordHash=x");
        // An empty name and a 31-character name both get the length message, and the text,
        // spelling included, must match the server exactly.
        assertEquals("Username should contain beween 1 and 30 characters.", tempServer.get("/createAccountAction?name=&email=a@b.c&passwordHash=x"));
        assertEquals("Username should contain beween 1 and 30 characters.", tempServer.get("/createAccountAction?name=" + "n".repeat(31) + "&email=a@b.c&passwordHash=x"));
        assertEquals("Username has already been used.", tempServer.get("/createAccountAction?name=taken&email=a@b.c&passwordHash=x"));
        // The name "other" is free, so only the email check can refuse. An address without "@" and
        // one whose domain has no dot are both turned down.
        assertEquals("Email address is not properly formatted.", tempServer.get("/createAccountAction?name=other&email=ab.c&passwordHash=x"));
        assertEquals("Email address is not properly formatted.", tempServer.get("/createAccountAction?name=other&email=a@bc&passwordHash=x"));
    }
}
