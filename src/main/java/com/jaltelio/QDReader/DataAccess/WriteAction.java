/*
 * Names the three kinds of write a DataRequest can carry.
 */
package com.jaltelio.QDReader.DataAccess;

public enum WriteAction {
    Insert, Update, Delete
}
