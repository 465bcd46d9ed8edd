/*
 * Runnable that calls loadMemberList, so the blocking member fetch runs off the calling thread.
 */
package net.miriria.application;

class MemberListLoadTask implements Runnable {
    final RongMessageHelper helper;

    MemberListLoadTask(RongMessageHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.loadMemberList();
    }
}
