/*
 * Runnable whose run calls loadClubInfo on the BirdlandclubActivity passed to its constructor, on
 * whichever thread runs it.
 */
package net.miriria.zhongyu;

class BirdlandclubLoadRunnable implements Runnable {
    final BirdlandclubActivity owner;

    BirdlandclubLoadRunnable(BirdlandclubActivity birdlandclubactivity) {
        owner = birdlandclubactivity;
    }

    @Override
    public void run() {
        owner.loadClubInfo();
    }
}
