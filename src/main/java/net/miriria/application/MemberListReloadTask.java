/*
 * Runnable that calls loadMemberList; onReceived starts it when a message carries no user info.
 */
package net.miriria.application;

class MemberListReloadTask implements Runnable {
    final RongMessageHelper helper;

    MemberListReloadTask(RongMessageHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.loadMemberList();
    }
}
