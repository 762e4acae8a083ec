/*
 * Declares an empty class with no fields or methods, so it holds no data.
 */
package com.telsalia.horse.data;

public class ShareTaskData {
}
