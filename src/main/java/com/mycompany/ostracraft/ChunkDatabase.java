/*
 * Stores chunks as text files under a directory per cluster of 5x5x5 chunks. Each file has a
 * "blockIdList" header followed by run-length lines of quantity,value pairs, then a
 * "blockDataList" header and its pairs; saveChunk writes this layout and loadChunk replays the
 * pairs into the chunk's arrays in order. Chunk's constructor calls chunkExists and then
 * loadChunk; lighting and entities are not written. One shared instance sits in the static
 * database field.
 */
package com.mycompany.ostracraft;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class ChunkDatabase {
    public static int clusterChunkSize = 5;
    /**
     * A cluster spans 64*5 = 320 blocks on X and Y and 2*5 = 10 on Z.
     */
    public static int clusterWidth = Chunk.width * clusterChunkSize;
    public static int clusterHeight = Chunk.height * clusterChunkSize;

    /**
     * Built from App.rootPath once, when this class is first loaded.
     */
    private static String path = App.rootPath + "data/chunks/";
    public static ChunkDatabase database = new ChunkDatabase();

    public boolean chunkExists(Pos pos) {
        File tempFile = getChunkFile(pos);

        return tempFile.exists();
    }

    /**
     * Header lines pick which array receives the following pairs; each pair is expanded quantity
     * times at a separate running index per array, so "3,7,1,0" writes 7, 7, 7, 0. Empty lines are
     * skipped, and pairs before any header are read but stored nowhere. On an IOException the
     * message is printed and the chunk keeps whatever was already written.
     */
    public void loadChunk(Chunk chunk) {
        File tempFile = getChunkFile(chunk.getPos());

        try (FileInputStream tempStream = new FileInputStream(tempFile)) {
            BufferedReader tempReader = new BufferedReader(new InputStreamReader(tempStream));
            String tempLine;
            int[] tempBlockIdList = chunk.getBlockIdList();
            int[] tempBlockDataList = chunk.getBlockDataList();
            int tempBlockIdListIndex = 0;
            int tempBlockDataListIndex = 0;
            boolean shouldWriteBlockId = false;
            boolean shouldWriteBlockData = false;

            while (true) {
                tempLine = tempReader.readLine();

                if (tempLine == null) {
                    tempReader.close();
                    break;
                }

                if (tempLine.length() > 0) {
                    String[] tempList = tempLine.split(",");
                    String tempCommand = tempList[0];

                    if (tempCommand.equals("blockIdList")) {
                        shouldWriteBlockId = true;
                        shouldWriteBlockData = false;
                        continue;
                    }

                    if (tempCommand.equals("blockDataList")) {
                        shouldWriteBlockId = false;
                        shouldWriteBlockData = true;
                        continue;
                    }

                    // Each line holds pairs, so the loop steps two entries at a time.
                    for (int tempIndex = 0; tempIndex < tempList.length; tempIndex += 2) {
                        int tempQuantity = Integer.parseInt(tempList[tempIndex]);
                        int tempNumber = Integer.parseInt(tempList[tempIndex + 1]);

                        while (tempQuantity > 0) {
                            if (shouldWriteBlockId) {
                                tempBlockIdList[tempBlockIdListIndex] = tempNumber;
                                tempBlockIdListIndex++;
                            }

                            if (shouldWriteBlockData) {
                                tempBlockDataList[tempBlockDataListIndex] = tempNumber;
                                tempBlockDataListIndex++;
                            }

                            tempQuantity--;
                        }
                    }
                }
            }
        } catch (IOException exception) {
            System.out.println("Unable to access file.");
        }
    }

    /**
     * Returns false when the chunk could not be written, so the caller keeps it.
     */
    public boolean saveChunk(Chunk chunk) {
        File tempFile = getChunkFile(chunk.getPos());

        // Opening with FileOutputStream truncates an existing file, so the whole chunk is
        // rewritten every save.
        try (FileOutputStream tempStream = new FileOutputStream(tempFile)) {
            BufferedWriter tempWriter = new BufferedWriter(new OutputStreamWriter(tempStream));
            int[] tempBlockIdList = chunk.getBlockIdList();
            int[] tempBlockDataList = chunk.getBlockDataList();
            // 128 strings make 64 pairs per line; a line is also flushed when the array ends, so
            // the last partial line is written.
            int tempLength = Chunk.width * 2;

            tempWriter.write("blockIdList\n");

            List<String> tempLineList = new ArrayList<String>();
            int index = 0;

            // Run-length encoding: counts how many equal values follow the current one. Ids 5, 5,
            // 5, 2 become "3,5,1,2".
            while (index < tempBlockIdList.length) {
                int tempNumber = tempBlockIdList[index];
                int tempQuantity = 1;

                index++;

                while (index < tempBlockIdList.length) {
                    int tempNumber2 = tempBlockIdList[index];

                    if (tempNumber2 != tempNumber) {
                        break;
                    }

                    tempQuantity++;
                    index++;
                }

                tempLineList.add(Integer.toString(tempQuantity));
                tempLineList.add(Integer.toString(tempNumber));

                if (tempLineList.size() >= tempLength || index >= tempBlockIdList.length) {
                    StringBuilder tempBuilder = new StringBuilder();

                    tempBuilder.append(String.join(",", tempLineList));
                    tempBuilder.append("\n");
                    tempWriter.write(tempBuilder.toString());

                    tempLineList = new ArrayList<String>();
                }
            }

            // The data array follows with the same encoding under its own header.
            tempWriter.write("blockDataList\n");

            tempLineList = new ArrayList<String>();
            index = 0;

            while (index < tempBlockDataList.length) {
                int tempNumber = tempBlockDataList[index];
                int tempQuantity = 1;

                index++;

                while (index < tempBlockDataList.length) {
                    int tempNumber2 = tempBlockDataList[index];

                    if (tempNumber2 != tempNumber) {
                        break;
                    }

                    tempQuantity++;
                    index++;
                }

                tempLineList.add(Integer.toString(tempQuantity));
                tempLineList.add(Integer.toString(tempNumber));

                if (tempLineList.size() >= tempLength || index >= tempBlockDataList.length) {
                    StringBuilder tempBuilder = new StringBuilder();

                    tempBuilder.append(String.join(",", tempLineList));
                    tempBuilder.append("\n");
                    tempWriter.write(tempBuilder.toString());

                    tempLineList = new ArrayList<String>();
                }
            }

            // Closing flushes the buffered writer, and true is returned only after that succeeds.
            tempWriter.close();
            return true;
        } catch (IOException exception) {
            System.out.println("Unable to access file.");
            return false;
        }
    }

    /**
     * Rounds each coordinate down to a multiple of the cluster size, so X 700 becomes 2*320 = 640.
     */
    private Pos convertPosToClusterPos(Pos pos) {
        Pos output = pos.copy();

        output.setX(World.floorDivide(output.getX(), clusterWidth) * clusterWidth);
        output.setY(World.floorDivide(output.getY(), clusterWidth) * clusterWidth);
        output.setZ(World.floorDivide(output.getZ(), clusterHeight) * clusterHeight);

        return output;
    }

    /**
     * Creates the chunks directory and the cluster directory if needed on every call, including
     * existence checks. Chunk (704, 64, 2) maps to cluster directory "640_0_0" and file
     * "704_64_2.txt" inside it.
     */
    private File getChunkFile(Pos pos) {
        File tempDirectory = new File(path);

        if (!tempDirectory.exists()) {
            tempDirectory.mkdir();
        }

        Pos tempPos = convertPosToClusterPos(pos);
        String tempName = tempPos.getX() + "_" + tempPos.getY() + "_" + tempPos.getZ();
        String tempPath = path + tempName;

        tempDirectory = new File(tempPath);

        if (!tempDirectory.exists()) {
            tempDirectory.mkdir();
        }

        tempName = pos.getX() + "_" + pos.getY() + "_" + pos.getZ() + ".txt";
        tempPath += "/" + tempName;

        return new File(tempPath);
    }
}
