package io.appstat.sdk.vast.model;

/**
 * The event names of a VAST 3 linear creative's Tracking elements.
 */
public enum TrackingEventsType {
    creativeView,
    start,
    firstQuartile,
    midpoint,
    thirdQuartile,
    complete,
    mute,
    unmute,
    pause,
    rewind,
    resume,
    fullscreen,
    exitFullscreen,
    expand,
    collapse,
    acceptInvitation,
    acceptInvitationLinear,
    closeLinear,
    close,
    skip,
    progress
}
