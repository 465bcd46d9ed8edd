/*
 * Runnable that calls loadMembers on the given ConversationListActivity when run.
 */
package net.miriria.zhongyu;

class LoadMembersTask implements Runnable {
    final ConversationListActivity host;

    LoadMembersTask(ConversationListActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.loadMembers();
    }
}
