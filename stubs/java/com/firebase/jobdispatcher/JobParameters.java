/*
 * Stand-in for com.firebase.jobdispatcher.JobParameters (firebase-jobdispatcher, served by no
 * registry): what a JobService is started and stopped with. The app's services read nothing from it,
 * so it holds nothing.
 */
package com.firebase.jobdispatcher;

public final class JobParameters {

    JobParameters() {
    }
}
