/*
 * Holds one Observable for the whole process that relays integer status codes; updateValue marks
 * it changed and notifies every observer on the calling thread while holding its own lock.
 */
package velvora.airquality.com.views;

import java.util.Observable;

public class AirQualityObserver extends Observable {
    private static AirQualityObserver instance = new AirQualityObserver();
    public static AirQualityObserver getInstance() {
        return instance;
    }
    private AirQualityObserver() {

    }

    public void updateValue(int status) {
        synchronized (this) {
            setChanged();
            notifyObservers(status);
        }
    }
}
