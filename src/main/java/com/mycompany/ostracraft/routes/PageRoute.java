/*
 * Reads a text file once at construction and serves that text on each request, turning away
 * sessions with no accountId attribute when login is required; LoginRoute sets that attribute.
 */
package com.mycompany.ostracraft.routes;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import spark.Request;
import spark.Response;
import spark.Route;

public class PageRoute implements Route
{
    private String path;
    private boolean requiresLogin;
    private String contents;

    public PageRoute(String path, boolean requiresLogin)
    {
        this.path = path;
        this.requiresLogin = requiresLogin;

        // Read contents into a StringBuilder.
        StringBuilder sb = new StringBuilder();
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader bufferedReader = new BufferedReader(fileReader);

            for (;;) {
                String line = bufferedReader.readLine();
                if (line == null)
                    break;

                sb.append(line);
                // readLine strips line endings, so each line gets a newline back, and a last line
                // without one gains a trailing newline.
                sb.append('\n');
            }
            bufferedReader.close();
        }
        catch (FileNotFoundException ex) {
            System.out.println("Unable to open file \"" + path + "\".");
        }
        catch (IOException ex) {
            System.out.println("Error reading file \"" + path + "\".");
        }

        // After a failed open or read, the lines read so far, possibly none, are kept, so the page
        // may be empty or cut short.
        contents = sb.toString();
    }

    public Object handle(Request request, Response response)
    {
        if (requiresLogin && request.session().attribute("accountId") == null)
            return "You must be logged in to view this page.";

        return contents;
    }
}
