/*
 * Loads a file's bytes once when the route is built and returns that same array on every request,
 * so later edits to the file go unseen.
 */
package com.mycompany.ostracraft.routes;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import spark.Request;
import spark.Response;
import spark.Route;

public class ImageRoute implements Route
{
    private String path;
    private byte[] contents;

    public ImageRoute(String path)
    {
        this.path = path;

        // Read the whole file into the byte array.
        try {
            RandomAccessFile file = new RandomAccessFile(path, "r");
            int length = (int)file.length();
            contents = new byte[length];

            file.read(contents, 0, length);
            file.close();
        }
        catch (FileNotFoundException ex) {
            System.out.println("Unable to open file \"" + path + "\".");
        }
        catch (IOException ex) {
            System.out.println("Error reading file \"" + path + "\".");
        }
    }

    /**
     * When the file could not be opened, contents is null and so is the reply.
     */
    public Object handle(Request request, Response response)
    {
        // Return bytes.
        return contents;
    }
}
