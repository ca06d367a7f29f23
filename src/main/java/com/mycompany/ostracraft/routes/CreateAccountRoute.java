package com.mycompany.ostracraft.routes;

import com.mycompany.ostracraft.Account;
import com.mycompany.ostracraft.AccountDatabase;
import com.mycompany.ostracraft.App;

import spark.Request;
import spark.Response;
import spark.Route;

public class CreateAccountRoute implements Route
{
    private static String usernameLengthError = "Username should contain beween 1 and 30 characters.";
    private static String usernameTakenError = "Username has already been used.";
    private static String emailFormatError = "Email address is not properly formatted.";

    public Object handle(Request request, Response response)
    {
        // Lock the world to this thread for atomic operation.
        synchronized (App.world) {
            // Check if username is too long or too short.
            String name = request.queryParams("name");
            if (name == null || name.length() < 1 || name.length() > 30)
                return usernameLengthError;

            // Check if username has already been taken.
            Account account = AccountDatabase.database.getAccountByName(name);
            if (account != null)
                return usernameTakenError;

            // Check if email is formatted properly.
            String email = request.queryParams("email");
            if (email == null || email.indexOf("@") < 0 || email.indexOf(".") < 0)
                return emailFormatError;

            // Create a new account.
            String passwordHash = request.queryParams("passwordHash");
            int id = AccountDatabase.database.getNextId();
            account = new Account(id, name, AccountDatabase.database.hashPassword(passwordHash), email);
            AccountDatabase.database.addAccount(account);

            // Success.
            return "1";
        }
    }

}
