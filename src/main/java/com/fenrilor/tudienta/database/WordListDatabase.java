/*
 * Reads plain-text word decks stored in the app assets under the folder "word". getList names the
 * deck files, getWords reads one deck into a list of its lines, and getRandomWord draws one line
 * from that list. Read failures are printed and turn into an empty list.
 */
package com.fenrilor.tudienta.database;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class WordListDatabase {


    /**
     * Returns the asset names inside "word" in the order the AssetManager lists them, or an empty
     * list on IOException.
     */
    public static ArrayList<String> getList(Context context){
        try {
            String[] list = context.getAssets().list("word");
            ArrayList<String> listLevel = new ArrayList<>();

            for (String name :
                    list) {
                listLevel.add(name);
            }
            return listLevel;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * An empty or unreadable deck gives size 0, and Random.nextInt(0) throws
     * IllegalArgumentException, so the deck needs at least one line.
     */
    public static String getRandomWord(Context context, String deck){
        ArrayList<String> words = getWords(context, deck);
        Random random = new Random();
        return words.get(random.nextInt(words.size()));
    }

    public static ArrayList<String> getWords(Context context, String deck){
        AssetManager assetManager;
        // deck is a file name relative to the folder, e.g. "a.txt" is read from "word/a.txt".
        String path = "word/" + deck;

        try {
            assetManager = context.getAssets();
            InputStream inputStream = assetManager.open(path);
            InputStreamReader inputReader = new InputStreamReader(inputStream);
            BufferedReader buffreader = new BufferedReader(inputReader);

            ArrayList<String> lines = new ArrayList<>();
            try {
                String line = buffreader.readLine();
                while (line != null) {
                    lines.add(line);
                    line = buffreader.readLine();
                }
                return lines;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the BufferedReader also closes the wrapped reader and asset stream.
                // Lines are kept as read, empty ones included, without line endings.
                buffreader.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();

    }
}
