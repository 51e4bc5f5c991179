// Stands in for the Baidu Map SDK's model.LatLngBounds (not served here): the smallest box holding
// the points given to its Builder.
package com.baidu.mapapi.model;

public class LatLngBounds {

    public final LatLng northeast;
    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    /**
     * The middle of the box; null for a box built from no point.
     */
    public LatLng getCenter() {
        if (northeast == null || southwest == null) {
            return null;
        }
        return new LatLng((northeast.latitude + southwest.latitude) / 2,
                (northeast.longitude + southwest.longitude) / 2);
    }

    public static final class Builder {

        private double north = Double.NaN;
        private double south = Double.NaN;
        private double east = Double.NaN;
        private double west = Double.NaN;

        public Builder include(LatLng point) {
            if (point != null) {
                north = Double.isNaN(north) ? point.latitude : Math.max(north, point.latitude);
                south = Double.isNaN(south) ? point.latitude : Math.min(south, point.latitude);
                east = Double.isNaN(east) ? point.longitude : Math.max(east, point.longitude);
                west = Double.isNaN(west) ? point.longitude : Math.min(west, point.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(north)) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
        }
    }
}
