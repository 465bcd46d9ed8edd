/*
 * Runnable whose run calls submitClubInfo on the BirdlandclubActivity held in owner, on whichever
 * thread runs it.
 */
package net.miriria.zhongyu;

class BirdlandclubSubmitRunnable implements Runnable {
    final BirdlandclubActivity owner;

    BirdlandclubSubmitRunnable(BirdlandclubActivity birdlandclubactivity)
    {
        owner = birdlandclubactivity;
    }

    @Override
    public void run()
    {
        owner.submitClubInfo();
    }
}
