/*
 * Holds three public string fields with no behavior of its own.
 */
package com.umeng.a.b;

public class c {

	public String a;
	public String b;
	public String c;

}
