/*
 * Thread body for match add links with neither id nor sendid; it calls the activity's
 * checkRealName.
 */
package net.miriria.zhongyu;

class MatchDefaultTask implements Runnable {
    final ModifyInfoWebViewClient client;

    MatchDefaultTask(ModifyInfoWebViewClient modifyInfoWebViewClient) {
        client = modifyInfoWebViewClient;
    }

    @Override
    public void run() {
        client.activity.checkRealName();
    }
}
