/*
 * Runs when the delete confirmation dialog's button is pressed. It posts a delete request for this
 * bean through HttpTask, and DeleteCallback handles the reply.
 */
package com.example.kuailv.actvitiy;

import android.content.DialogInterface;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.bean.AddressBean;
import com.example.kuailv.http.HttpTask;

class DeleteClickListener implements DialogInterface.OnClickListener {
    final AddressManagerActivity activity;
    private final AddressBean bean;

    DeleteClickListener(AddressManagerActivity activity, AddressBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpTask task = new HttpTask(activity, new DeleteCallback(this));
        String url = "http://www.api-server.example/api.php?op=myaddress";
        // The JSON body is built by string concatenation; with user id 5 and address id 12 it
        // reads {"type":"delete","params":{"userid":5,"id":12}}.
        String body = "{\"type\":\"delete\",\"params\":{\"userid\":"
                + KuaiLvApp.getUserId() + ",\"id\":" + bean.getId() + "}}";
        task.execute(url, body);
    }
}
