/*
 * Stand-in for com.firebase.jobdispatcher.Job and Job.Builder (firebase-jobdispatcher, served by no
 * registry): the description of a job that the dispatcher schedules. Only the members the app calls.
 */
package com.firebase.jobdispatcher;

/**
 * Holds the settings the driver turns into a JobScheduler request; unset, a job lasts until next
 * boot, triggers now, runs once and leaves a pending job alone.
 */
public final class Job {

    private final Class<? extends JobService> service;
    private final String tag;
    private final int lifetime;
    private final JobTrigger trigger;
    private final boolean recurring;
    private final boolean replaceCurrent;
    private final int constraints;

    private Job(Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
        this.lifetime = builder.lifetime;
        this.trigger = builder.trigger;
        this.recurring = builder.recurring;
        this.replaceCurrent = builder.replaceCurrent;
        this.constraints = builder.constraints;
    }

    Class<? extends JobService> getService() {
        return service;
    }

    String getTag() {
        return tag;
    }

    int getLifetime() {
        return lifetime;
    }

    JobTrigger getTrigger() {
        return trigger;
    }

    boolean isRecurring() {
        return recurring;
    }

    boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    int getConstraints() {
        return constraints;
    }

    public static final class Builder {

        private Class<? extends JobService> service;
        private String tag;
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        private JobTrigger trigger = Trigger.NOW;
        private boolean recurring;
        private boolean replaceCurrent;
        private int constraints;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        /**
         * The constraints are Constraint flags; the job runs only while all of them hold.
         */
        public Builder setConstraints(int... constraints) {
            int flags = 0;
            for (int constraint : constraints) {
                flags |= constraint;
            }
            this.constraints = flags;
            return this;
        }

        /**
         * Builds the job; a job needs a service and a tag.
         */
        public Job build() {
            // Only a missing service or tag fails here, as IllegalStateException; the library's
            // builder validates every setting and throws its own ValidationException.
            if (service == null) {
                throw new IllegalStateException("Job has no service");
            }
            if (tag == null) {
                throw new IllegalStateException("Job has no tag");
            }
            return new Job(this);
        }
    }
}
