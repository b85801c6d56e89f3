/*
 * Declares an empty public class with no members.
 */
package com.iflytek.oshall.logic;

public class PPWLogic {
}
