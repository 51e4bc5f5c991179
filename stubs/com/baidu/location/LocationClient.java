// Stands in for the Baidu Location SDK's LocationClient (not served here). A plain stand-in for the
// phone's location device: start() delivers one fix, on the main looper, to the listeners
// registered then, taken from the position set on the stand-in device (standin.DeviceLocation);
// with none set the fix fails (locType 62, no coordinates). Like the SDK, a client cannot be made
// before the user's privacy consent is given through setAgreePrivacy(true).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.DeviceLocation;

public final class LocationClient {

    private static volatile boolean agreePrivacy;

    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable deliverFix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            DeviceLocation device = DeviceLocation.current();
            BDLocation location = device == null
                    ? new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, null, null)
                    : new BDLocation(BDLocation.TypeGpsLocation, device.latitude, device.longitude, device.city, device.country);
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new Exception("LocationClient needs the user's privacy consent (setAgreePrivacy(true)) first");
        }
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliverFix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliverFix);
    }

    public boolean isStarted() {
        return started;
    }
}
