// Stand-in for IronSource's ad placement (see IronSource.java).
package com.ironsource.mediationsdk.model;

/**
 * No reward name or amount here, unlike the SDK's Placement.
 */
public class Placement
{
}
