/*
 * Holds the last position fix, shared by both activities; starts at 0.0.
 */
package com.torlelor.mapme;

public class GenItem 
{
	static double dblCLat = 0.0;
	static double dblCLon = 0.0;
}
