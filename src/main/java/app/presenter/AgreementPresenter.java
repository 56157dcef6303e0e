/*
 * Supplies the agreement screen with a list of agreement entries, picked by the integer type given
 * at construction. bindPresenter fills the shared agreements field, either locally for a negative
 * type or from one of two network clients, and then asks the view to redraw through updateView.
 * The view reads the list back through getData. The constructor registers the presenter with the
 * view, and getData returns null until bindPresenter has stored a list. onDetach drops the view
 * reference.
 */
package app.presenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.network.api.ApiMallClient;

import com.evvovo.ui.contract.AgreementActivityContract;

import java.util.ArrayList;
import java.util.List;

public class AgreementPresenter implements AgreementActivityContract.Presenter {

    public AgreementActivityContract.View view;
    /**
     * Selects the source: below zero builds the text locally, 7 uses the mall client, and any
     * other value is sent as atype to the agreement list, with 8 mapped to 7.
     */
    public int                            type;
    /**
     * Null until bindPresenter stores a list; each callback replaces it wholesale with the
     * delivered list.
     */
    public List<GetAgreementResult>       agreements;

    public AgreementPresenter(AgreementActivityContract.View view, int type) {
        this.view = view;
        this.type = type;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

        // No request is made here, so the single entry is ready at once and updateView is called
        // synchronously.
        if (type < 0) {
            // 负数类型：在本地拼装用户使用协议
            agreements = new ArrayList<>();
            GetAgreementResult getAgreementResult = new GetAgreementResult();
            // The label is spliced into many places of the body; if the lookup fails, the empty
            // string returned by getAppName is spliced instead.
            String appName = getAppName();
            // Clauses are separated by <br> markers rather than newline characters.
            getAgreementResult.setBodys(appName + "客户端提供的服务将完全按照其发布的章程、服务条款和操作规则严格执行。会员若完全同意所有服务条款，并完成注册程序，即可成为正式会员。基于" + appName + "提供的网络服务的商业性和时效性：" + "<br>1）会员对其发布的信息负责，不得发布不真实的、 有歧义的信息，绝对禁止发布误导性的、恶意的消息。" + "<br>2）随时更新注册资料，以符合及时、详尽、准确的要求。" + "<br>3）会员账号及密码只供会员使用。如果会员的账号或密码丟失、被盗，应及时重新登记并重新设罝密码。会员造成的账号失密，应自行承担责任。" + "<br>4）会员发现" + appName + "客户端发布的信息不准确或发生错误，以及其它错误行为，应及时通知其所有权归属方" + appName + "日报社。" + "<br>5）" + appName + "客户端向会员提供的信息之编辑、编制、传播的版权和知识产权，全部归" + appName + "日报社拥有；未经" + appName + "日报社事先以书面表示同意，任何人不得以各种形式复制、散布、出售、出版、广播、转播该信息。" + "<br>6）" + appName + "客户端如发现会员提供的资料或评论包含有不正确或者违法的信息，将发出警告，并保留停止或终止其会员资格的权利。" + "<br>7）会员如违反本协议而造成" + appName + "客户端的经济损失，客户端的所有单位" + appName + "日报社有权追究其经济责任与法律责任。" + "<br>会员权利与义务" + "<br>1）会员承诺遵守法律法规、社会主义制度、国家利益、公民合法权益、公共秩序、社会道德风尚和信息真实性等七条底线；" + "<br>2）会员在其名称、头像和简介等注册信息中不得出现违法和不良信息；" + "<br>3）" + appName + "客户端将配备与服务规模相适应的专业人员，对会员提交的账号名称、头像和简介等注册信息进行审核，对含有违法和不良信息的，不予注册，对会员发布的违法信息，有权进行删除处理，多次出现违法行为的账号，" + appName + "客户端有权删除账号，并不退还相关款项。" + "<br>4）" + appName + "客户端保护用户信息及公民个人隐私，自觉接受社会监督，及时处理公众举报的账号名称、头像和简介等注册信息中的违法和不良信息。" + "<br>会员的所有行为必须符合国家法律的规定，如违反国家法律规定和本协议，出现任何纠纷及不良结果，将由行为人独立承担所有责任");
            getAgreementResult.setTitle("用户使用协议");
            agreements.add(getAgreementResult);
            view.updateView();
        } else {
            // Type 7 goes to the mall client with an empty ReqCommonOne request instead of an
            // atype body.
            if (type == 7) {
                ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                        .distributionProtocol(new ReqCommonOne(),
                                new SimpleArrayCallBack<>(view,
                                        new ProcessArrayCallBack<GetAgreementResult>() {
                                            @Override
                                            public void onProcessResult(ArrayList<GetAgreementResult> list) {
                                                agreements = list;
                                                view.updateView();
                                            }
                                        }
                                )
                        );
            } else {

                // Example: type 3 sends {"atype":3}, while type 8 sends {"atype":7}, so 8 asks for
                // atype 7 through this client rather than the mall client.
                ApiClient.getApiClientInstance()
                        .getAgreementList("{\"atype\":" + (type != 8 ? type : 7) + "}",
                                new SimpleArrayCallBack<>(view,
                                        new ProcessArrayCallBack<GetAgreementResult>() {
                                            @Override
                                            public void onProcessResult(ArrayList<GetAgreementResult> list) {
                                                // Same handling as the mall branch: store the list,
                                                // then redraw.
                                                agreements = list;
                                                view.updateView();
                                            }
                                        }
                                )
                        );

            }
        }
    }

    /**
     * Looks up this package's PackageInfo, takes the label resource id from its application info
     * and resolves it to a string. Any exception, such as the name not being found or a label with
     * no resource id, is printed and "" is returned.
     */
    public final String getAppName() {
        try {
            PackageManager packageManager = BaseApplication.getInstance()
                    .getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    BaseApplication.getInstance()
                            .getPackageName(),
                    0
            );

            return BaseApplication.getInstance()
                    .getResources()
                    .getString(packageInfo.applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public List<GetAgreementResult> getData() {
        // Null before bindPresenter runs, and until a network callback delivers a list.
        return agreements;
    }

    @Override
    public void onDetach() {
        // Clears the view reference set in the constructor.
        if (view != null) {
            view = null;
        }
    }

}
