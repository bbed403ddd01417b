package com.solbetro.develop.app.cast.ui.event;

/**
 * Posted on EventBus when the renderers found change.
 */
public class DeviceEvent {
}
