// Stand-in for the VAST kit's tracking event types (no registry serves the kit): the events the
// ads read, named as in a VAST document's <Tracking event="...">.
package com.solsatra.glads.vast.model;

public enum TRACKING_EVENTS_TYPE {
    start,
    complete,
    close
}
