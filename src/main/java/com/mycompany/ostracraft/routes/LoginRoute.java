package com.mycompany.ostracraft.routes;

import com.mycompany.ostracraft.Account;
import com.mycompany.ostracraft.AccountDatabase;
import com.mycompany.ostracraft.App;

import spark.Request;
import spark.Response;
import spark.Route;

public class LoginRoute implements Route
{
    private static String loginError = "Username or password is incorrect.";

    public Object handle(Request request, Response response)
    {
        // Lock the world to this thread for atomic operation.
        synchronized (App.world) {
            // Check if the username exists.
            String name = request.queryParams("name");
            Account account = AccountDatabase.database.getAccountByName(name);
            if (account == null)
                return loginError;

            // Check if the given password is correct.
            String passwordHash = request.queryParams("passwordHash");
            if (passwordHash == null || !AccountDatabase.database.checkPassword(account, passwordHash))
                return loginError;

            // Log the user into this session.
            request.session().attribute("accountId", account.getId());

            // Return success.
            return "1";
        }
    }

}
