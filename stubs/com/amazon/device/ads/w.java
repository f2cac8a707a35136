package com.amazon.device.ads;

/**
 * Stand-in for the ad SDK's ad response type; nothing here reads one.
 */
final class w {
}
