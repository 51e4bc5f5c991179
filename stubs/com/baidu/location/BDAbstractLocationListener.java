// Stands in for the Baidu Location SDK's BDAbstractLocationListener (com.baidu.location, not
// served here): told of each location fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
