// Stand-in for AMap Track SDK (AddTrackResponse): an answer the stand-in track service never gives (only the latest point is asked for).
package com.amap.api.track.query.model;

public class AddTrackResponse {
}
