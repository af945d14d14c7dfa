package unnamed;

// Elapsed timer
public final class Stopwatch {

    /**
     * While running is true this holds the frameStart at which timing began, less the time
     * already counted; while false it holds a fixed elapsed value. accumulate() converts between
     * the two.
     */
    private long accumulated;
    private boolean running;

    public Stopwatch() {
        this.accumulated = 0;
        this.running = false;
    }

    /**
     * Create with the given state
     */
    public Stopwatch(final long accumulatedTime, final boolean isRunning) {
        this.accumulated = accumulatedTime;
        this.running = isRunning;
    }

    public final void start() {
        if (!this.running) {
            this.running = true;
            accumulate();
        }
    }

    public final void stop() {
        if (this.running) {
            this.running = false;
            accumulate();
        }
    }

    private void accumulate() {
        // Each toggle maps a to frameStart - a. Starting at frameStart 5000 turns an elapsed 2000
        // into 3000; stopping at 8000 turns it back into an elapsed 5000.
        this.accumulated = phone.Midlet.frameStart - this.accumulated;
    }

    public final String toString() {
        long time = this.running ? phone.Midlet.frameStart - this.accumulated : this.accumulated;

        // This is the milliseconds within the current minute. Example: 3,725,000 ms gives
        // 01:02:05; hours past 99 print all their digits.
        final long milliSeconds = time % 60000;
        time = (time - milliSeconds) / 60000;

        final long seconds = milliSeconds / 1000;

        final long minutes = time % 60;
        final long hours = (time - minutes) / 60;

        String result = "";

        result += (hours >= 10) ? "" + hours : "0" + hours;
        result += ":";
        result += (minutes >= 10) ? "" + minutes : "0" + minutes;
        result += ":";
        result += (seconds >= 10) ? "" + seconds : "0" + seconds;

        return result;
    }

    public final long getElapsed() {
        if (!this.running) {
            return this.accumulated;
        } else {
            return phone.Midlet.frameStart - this.accumulated;
        }
    }

    public final void setState(final long accumulatedTime, final boolean isRunning) {
        this.accumulated = accumulatedTime;
        this.running = isRunning;
    }

    /**
     * Nine bytes, long then boolean; load must read them in the same order.
     */
    public final void save(final java.io.DataOutputStream output) throws java.io.IOException {
        output.writeLong(this.accumulated);
        output.writeBoolean(this.running);
    }

    public final Stopwatch load(final java.io.DataInputStream input) throws java.io.IOException {
        this.accumulated = input.readLong();
        this.running = input.readBoolean();

        return this;
    }

}
