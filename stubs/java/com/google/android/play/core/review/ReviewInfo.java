// Stand-in for Play In-App Review's ReviewInfo (a store service, not rebuilt): the token of one review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
