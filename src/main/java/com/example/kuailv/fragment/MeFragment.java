/*
 * Account screen whose rows, dispatched by view id in onClick, open activities, dial the secretary
 * number, start a customer-service chat or confirm logout. Each time it resumes or is shown again,
 * it updates whether the exit row is visible, re-registers the push alias and starts
 * KuaiLvApp.meqiaIntent as a service. onResume also refreshes the phone text, the membership text
 * and the secretary row. Whether KuaiLvApp.getUser() is null decides most branches, and the
 * HttpTask callbacks, dialog listeners and chat listener built here all receive this fragment.
 */
package com.example.kuailv.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.R;
import com.example.kuailv.actvitiy.AddressManagerActivity;
import com.example.kuailv.actvitiy.LoginActivity;
import com.example.kuailv.actvitiy.OrderActivity;
import com.example.kuailv.actvitiy.PersonActivity;
import com.example.kuailv.actvitiy.SuggestionActivity;
import com.example.kuailv.actvitiy.UpdatePasswordActivity;
import com.example.kuailv.http.HttpTask;
import com.belralio.mechatlibrary.MCOnlineConfig;
import com.belralio.mechatlibrary.MessageSender;
import com.belralio.mechatlibrary.VisitorReporter;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

public class MeFragment extends Fragment implements View.OnClickListener {

    private View orderView, personView, passwordView,
            supportView, suggestionView;
    /**
     * Package-private, so the callback and listener classes that receive this fragment can reach
     * them.
     */
    View secretaryView, exitView;
    TextView phoneText, messageText;
    private ScrollView scrollView;
    /**
     * Registered through KuaiLvApp.setStatusView; markMessageRead later hides it through
     * KuaiLvApp.getStatusView.
     */
    private TextView messageNumView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_setting, container, false);
        bindViews(view);
        bindClickListeners();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void bindClickListeners() {
        orderView.setOnClickListener(this);
        personView.setOnClickListener(this);
        secretaryView.setOnClickListener(this);
        passwordView.setOnClickListener(this);
        supportView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        suggestionView.setOnClickListener(this);
    }

    private void bindViews(View view) {
        orderView = view.findViewById(R.id.order);
        personView = view.findViewById(R.id.person);
        secretaryView = view.findViewById(R.id.mishu);
        passwordView = view.findViewById(R.id.updatepwd);
        supportView = view.findViewById(R.id.kefu);
        messageNumView = (TextView) view.findViewById(R.id.message_num);
        // Registered at bind time, and again in onHiddenChanged whenever the fragment is shown.
        KuaiLvApp.setStatusView(messageNumView);
        exitView = view.findViewById(R.id.exit);
        suggestionView = view.findViewById(R.id.suggestion);
        phoneText = (TextView) view.findViewById(R.id.tv_phonenum);
        messageText = (TextView) view.findViewById(R.id.message);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // This row has no field; only its listener is set, and onClick matches it by the ll_dizhi
        // id.
        view.findViewById(R.id.ll_dizhi).setOnClickListener(this);

        scrollView.scrollTo(0, scrollView.getBottom());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phonenum:
                // Acts only when phoneText holds the logged-out prompt that refreshUserInfo sets,
                // which means no user was present at the last refresh.
                if (phoneText.getText().toString().equals("请您先登录")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.order:
                startActivity(new Intent(getActivity(), OrderActivity.class));
                break;
            case R.id.person:
                startActivity(new Intent(getActivity(), PersonActivity.class));
                break;
            case R.id.ll_dizhi:
                if (KuaiLvApp.getUser() != null) {
                    startActivity(new Intent(getActivity(), AddressManagerActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.mishu:
                // This is the same condition that makes the row visible in refreshUserInfo: a
                // logged-in user whose serverstatus is not 0.
                if (KuaiLvApp.getUser() != null && KuaiLvApp.getUser().getServerstatus() != 0) {
                    String mishuNumber = KuaiLvApp.getUser().getSecretaryphone();
                    // A stored number is dialled at once; otherwise memberinfo is requested for
                    // the user id, and the response goes to SecretaryPhoneCallback.
                    if (mishuNumber != null) {
                        dialPhone(mishuNumber);
                    } else {
                        new HttpTask(getActivity(), new SecretaryPhoneCallback(this)).execute(
                                "https://www.legal-api.example/api.php?op=memberinfo", "userid", KuaiLvApp.getUserId()
                        );
                    }
                }
                break;
            case R.id.updatepwd:
                startActivity(new Intent(getActivity(), UpdatePasswordActivity.class));
                break;
            case R.id.kefu:
                openCustomerService();
                break;
            case R.id.suggestion:
                startActivity(new Intent(getActivity(), SuggestionActivity.class));
                break;
            case R.id.exit:
                // Logged-out users get no dialog; after onResume the exit row is also INVISIBLE
                // for them.
                if (KuaiLvApp.getUser() != null) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setMessage("退出后将无法查看信息，确定要退出吗?");
                    alertDialog.setIcon(R.drawable.ioc);
                    alertDialog.setTitle("提示");
                    // Both dialog buttons get listeners that hold this fragment.
                    alertDialog.setPositiveButton("确认", new LogoutClickListener(this));
                    // 取消按钮
                    alertDialog.setNegativeButton("取消", new DismissClickListener(this));
                    alertDialog.create().show();
                }
                break;
        }
    }

    void dialPhone(String number) {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly rather than opening the dialler, and it needs the
        // CALL_PHONE permission.
        intent.setAction(Intent.ACTION_CALL);
        // The number is appended to the tel: scheme, e.g. 12345 becomes tel:12345.
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    /**
     * 打开客服平台
     */
    private void openCustomerService() {
        // The alias refresh and the read-marking both happen before the chat starts.
        updatePushAlias();
        markMessageRead();
        MCOnlineConfig config = new MCOnlineConfig();
        // Logged-in users are identified by their user id and everyone else by the push
        // registration id, so a chat always has an app user id.
        if (KuaiLvApp.getUser() != null) {
            config.setAppUserId(KuaiLvApp.getUserId());
        } else {
            config.setAppUserId(JPushInterface.getRegistrationID(getActivity()));
        }
        VisitorReporter reporter = new VisitorReporter();
        Map<String, String> customFields = new HashMap<>();
        customFields.put("realName", "real_name");
        customFields.put("tel", "130000000");
        Map<String, String> customEvents = new HashMap<>();
        customEvents.put("extra_key", "extra_value");
        customEvents.put("gold", "10000");
        // The reported fields and events are fixed literals and do not depend on the user.
        reporter.report(getActivity(), customFields, customEvents, null);
        // The listener receives both this fragment and the config the chat was started with.
        MessageSender.getInstance().startChat(config, new MechatLoginListener(this, config));
    }

    private void markMessageRead() {
        // Runs only while the registered status view is on screen; hiding it first means later
        // calls do nothing until the view is shown again.
        if (KuaiLvApp.getStatusView() != null && KuaiLvApp.getStatusView().isShown()) {
            KuaiLvApp.getStatusView().setVisibility(View.INVISIBLE);
            // Unlike the other requests in this class, the single argument after the URL is a JSON
            // string built by concatenation around KuaiLvApp.getSessionToken().
            new HttpTask(getActivity(), new UnreadCountCallback(this)).execute(
                    "http://www.legal-api.example/api.php?op=meiqiaecho",
                    "{\"type\":\"readMsg\",\"params\":{\"deviceToken\":\"" + KuaiLvApp.getSessionToken() + "\"}}"
            );
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A show/hide transaction triggers this method rather than onResume. On becoming visible
        // it repeats onResume's exit-row, alias and service steps and re-registers the status
        // view, but it does not call refreshUserInfo.
        if (!hidden) {
            if (KuaiLvApp.getUser() != null) {
                exitView.setVisibility(View.VISIBLE);
            } else {
                exitView.setVisibility(View.INVISIBLE);
            }
            if (messageNumView != null) {
                KuaiLvApp.setStatusView(messageNumView);
            }
            updatePushAlias();
            // This runs on every show; for a service that is already running, Android delivers
            // another onStartCommand rather than creating a second instance.
            getActivity().startService(KuaiLvApp.meqiaIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (KuaiLvApp.getUser() != null) {
            exitView.setVisibility(View.VISIBLE);
        } else {
            exitView.setVisibility(View.INVISIBLE);
        }

        updatePushAlias();
        refreshUserInfo();
        getActivity().startService(KuaiLvApp.meqiaIntent);
    }

    private void refreshUserInfo() {
        // When logged out, phoneText gets the prompt that onClick's tv_phonenum case checks for,
        // and the membership text is cleared.
        if (KuaiLvApp.getUser() == null) {
            phoneText.setText("请您先登录");
            messageText.setText("");
        } else {
            phoneText.setText(KuaiLvApp.getUser().getMobile());
        }

        // 设置小秘书的显示, 非会员不显示小秘书
        if (KuaiLvApp.getUser() != null && KuaiLvApp.getUser().getServerstatus() != 0) {
            secretaryView.setVisibility(View.VISIBLE);
        } else {
            secretaryView.setVisibility(View.GONE);
        }

        // 设置会员信息
        if (KuaiLvApp.getUser() != null) {
            if (KuaiLvApp.getUser() != null && KuaiLvApp.getUser().getServerstatus() != 0) {
                // Members get their membership text from the memberinfo request handled by
                // CompanyMemberCallback, while other logged-in users get a fixed label.
                new HttpTask(getActivity(), new CompanyMemberCallback(this)).execute(
                        "https://www.legal-api.example/api.php?op=memberinfo", "userid", KuaiLvApp.getUserId()
                );
            } else {
                messageText.setText("非会员");
            }
        }
    }

    private void updatePushAlias() {
        // When logged out, the alias is the push registration id; when logged in, it is the user
        // id. Each case has its own callback class.
        if (KuaiLvApp.getUser() == null) {
            JPushInterface.setAlias(getActivity(), JPushInterface.getRegistrationID(getActivity()),
                    new PushTagCallback(this));
        } else {
            JPushInterface.setAlias(getActivity(), KuaiLvApp.getUserId(),
                    new PushAliasCallback(this));
        }
    }
}
