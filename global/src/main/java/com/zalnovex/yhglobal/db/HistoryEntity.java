/*
 * Declares an empty class with no fields or methods.
 */
package com.zalnovex.yhglobal.db;

public class HistoryEntity {
}
