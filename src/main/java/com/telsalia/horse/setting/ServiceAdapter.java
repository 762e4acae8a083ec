/*
 * Backs the customer service list: position 0 is always a contact block, and each later position
 * is one frequently asked question. getItemCount, getItemViewType and onBindViewHolder share this
 * layout, mapping adapter position p to question p - 1. The contact block fills a grid via
 * ServiceAdapterContact and opens a chat screen for a staffed contact, with a confirm step outside
 * working hours. Question rows expand and collapse their answer by flipping an open flag stored on
 * the question bean itself, or open a link instead when the question has one.
 */
package com.telsalia.horse.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.base.Route;
import com.telsalia.base.activity.app.ServiceData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.view.MyGridView;
import com.telsalia.horse.R;
import com.telsalia.horse.shop.ShopActivity;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SERVICE_CONTACT = 0;
    private static final int SERVICE_QUESTION = 1;

    private final Context mContext;
    /**
     * Cached from serviceData's question list; kept in step with it by the constructor and
     * updateRecycler.
     */
    private List<ServiceData.QuestionBean> questionData;
    private ServiceData.DataBean serviceData;

    public ServiceAdapter(Context context, ServiceData.DataBean data) {
        mContext = context;
        this.serviceData = data;
        // Null data is allowed and yields a list with only the contact row.
        this.questionData = data != null ? data.getQuestion() : null;
    }

    public void updateRecycler(ServiceData.DataBean data) {
        if (data != null) {
            this.serviceData = data;
            this.questionData = data.getQuestion();
            // Rebinds every row, including the contact grid, since the item count may change.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Example: three questions give 4 rows (contact plus three); null or empty questions give
        // 1.
        return questionData == null || questionData.isEmpty() ? 1 : questionData.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == SERVICE_CONTACT) {
            // Inflated without a parent, so the row root's layout_ attributes are not applied
            // against the RecyclerView.
            return new ContactViewHolder(View.inflate(mContext, R.layout.recycler_service_contact, null));
        } else {
            return new QuestionViewHolder(View.inflate(mContext, R.layout.recycler_service_question_item, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts rely on getItemViewType applying the same position-0 rule when the holder was
        // created.
        if (position == 0) {
            ((ContactViewHolder)holder).setData();
        } else {
            ((QuestionViewHolder)holder).setData(position - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return SERVICE_CONTACT;
        return SERVICE_QUESTION;
    }

    /**
     * 在线客服接口
     */
    private class ContactViewHolder extends RecyclerView.ViewHolder {
        private final MyGridView contactGrid;

        private ContactViewHolder(View view) {
            super(view);
            contactGrid = view.findViewById(R.id.contactGrid);
        }

        /**
         * 跳转聊天界面
         */
        private void jumpShop(int position) {
            // Position indexes the contact list directly, so it must lie within its bounds.
            if (serviceData.getContact() != null) {
                Intent intent = new Intent(mContext, ShopActivity.class);
                // The extras tell ShopActivity to open in service mode for the task app, chatting
                // with the contact's number as target uid and its title as display name.
                intent.putExtra("mode", "service");
                intent.putExtra("appcode", "task");
                intent.putExtra("touid", serviceData.getContact().get(position).getNumber());
                intent.putExtra("nickname", serviceData.getContact().get(position).getTitle());
                mContext.startActivity(intent);
            }
        }

        public void setData() {
            // A missing payload or contact list hides the grid instead of leaving stale entries.
            if (serviceData != null && serviceData.getContact() != null) {
                contactGrid.setVisibility(View.VISIBLE);
                // A new grid adapter and click listener are created on every bind of this row.
                contactGrid.setAdapter(new ServiceAdapterContact(mContext, serviceData.getContact()));
                contactGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Status "1" marks a contact that has staff; any other or null status only
                        // shows an informational dialog.
                        if (serviceData.getContact().get(position).getStatus() != null &&
                                serviceData.getContact().get(position).getStatus().equals("1")) {
                            // Outside working hours the user must confirm a leave-a-message prompt
                            // before the same chat opens.
                            if ("1".equals(serviceData.getWork())) {  //判断工作时间
                                jumpShop(position);
                            } else {
                                DialogUtils.showConfirmDialog(mContext, "现在非工作时间，请直接留言",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                DialogUtils.hide();
                                                jumpShop(position);
                                            }
                                        });
                            }
                        } else {
                            DialogUtils.showConfirmDialog(mContext, "该岗位暂无人工客服！", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogUtils.hide();
                                }
                            });
                        }
                    }
                });
            } else {
                contactGrid.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 常见问题列表
     */
    private class QuestionViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout questionBox;
        private final LinearLayout answerBox;
        private final TextView question;
        private final TextView answer;

        private QuestionViewHolder(View view) {
            super(view);
            questionBox = view.findViewById(R.id.questionBox);
            answerBox = view.findViewById(R.id.answerBox);
            question = view.findViewById(R.id.question);
            answer = view.findViewById(R.id.answer);
        }

        public void setData(int position) {
            // The open flag lives on the bean, so a recycled holder restores each question's
            // expanded state on rebind.
            if(questionData.get(position).isOpen()){
                answerBox.setVisibility(View.VISIBLE);
            }else{
                answerBox.setVisibility(View.GONE);
            }
            question.setText(questionData.get(position).getTitle());
            // The answer text gets a fixed label prefix with a full-width colon.
            answer.setText("A："+questionData.get(position).getText());

            questionBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A question with a URL opens it in the browser and never toggles its answer.
                    if(questionData.get(position).getUrl()!=null && !questionData.get(position).getUrl().isEmpty() ){
                        Route.browser(mContext, questionData.get(position).getTitle(), questionData.get(position).getUrl(), null);
                    }else{
                        // Flag and visibility change together so the row already looks right
                        // before the rebind.
                        if(questionData.get(position).isOpen()){
                            questionData.get(position).setOpen(false);
                            answerBox.setVisibility(View.GONE);
                        }else{
                            answerBox.setVisibility(View.VISIBLE);
                            questionData.get(position).setOpen(true);
                        }
                        // 第0项为客服列表，问题项需偏移1
                        notifyItemChanged(position + 1);
                    }
                }
            });
        }
    }
}
