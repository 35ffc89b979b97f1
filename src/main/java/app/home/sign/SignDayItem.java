package app.home.sign;

/**
 * One day of the sign-in calendar: its date number and whether its reward was received.
 */
public class SignDayItem {
    private int date;
    private boolean received;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }
}
