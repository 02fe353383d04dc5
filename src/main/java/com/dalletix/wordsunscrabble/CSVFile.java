/*
 * Reads lines from a stream and keeps the text before the first comma of each line, returning them
 * in file order. The stream is closed after one read, so each instance serves a single call.
 */
package com.dalletix.wordsunscrabble;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CSVFile {
    InputStream inputStream;

    public CSVFile(InputStream inputStream){
        this.inputStream = inputStream;
    }

    /**
     * An I/O failure, either while reading or while closing, comes back wrapped in a
     * RuntimeException. An empty line adds an empty string.
     */
    public List read(){
        List resultList = new ArrayList();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String csvLine;
            while ((csvLine = reader.readLine()) != null) {
                // only the first column of each line is kept
                String firstField = csvLine.split(",")[0];
                resultList.add(firstField);
            }
        }
        catch (IOException ex) {
            throw new RuntimeException("Error in reading CSV file: "+ex);
        }
        finally {
            try {
                inputStream.close();
            }
            catch (IOException e) {
                throw new RuntimeException("Error while closing input stream: "+e);
            }
        }
        return resultList;
    }
}
