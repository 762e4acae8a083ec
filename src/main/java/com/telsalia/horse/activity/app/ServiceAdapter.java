/*
 * Lays out the service list as the question rows, then one contact row, then one group row.
 * getItemCount is therefore the question count plus two, and getItemViewType and onBindViewHolder
 * both pick a row's kind by comparing its position with the question count. A question row either
 * opens its URL in a browser or toggles its answer, by flipping the open flag stored on the
 * question and asking for a rebind. The contact row fills a grid through ServiceAdapterContact,
 * routes taps to ShopInfoActivity or to a notice dialog, and shows a group link when a key is
 * present. The group row binds nothing.
 */
package com.telsalia.horse.activity.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.horse.R;
import com.telsalia.horse.activity.shop.ShopInfoActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.view.MyGridView;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view-type constants are returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int SERVICE_QUESTION = 0;
    private static final int SERVICE_CONTACT = 1;
    private static final int SERVICE_GROUP = 2;

    private final Context mContext;
    private ServiceData.DataBean serviceData;
    /**
     * Cached from serviceData so that counting and binding read the same list; it is always
     * replaced together with serviceData, in the constructor and in updateRecycler.
     */
    private List<ServiceData.QuestionBean> questionData;

    public ServiceAdapter(Context context, ServiceData.DataBean serviceData) {
        this.mContext = context;
        this.serviceData = serviceData;
        // Null data or a null question list yields only the two fixed rows.
        this.questionData = serviceData != null ? serviceData.getQuestion() : null;
    }

    public void updateRecycler(ServiceData.DataBean serviceData) {
        // A null update is ignored and the current rows stay as they are.
        if (serviceData != null) {
            this.serviceData = serviceData;
            this.questionData = serviceData.getQuestion();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 questions give 5 items, with positions 0 to 2 as questions, 3 as contact and
        // 4 as group; a null or empty list gives 2 items, with contact at 0 and group at 1.
        return questionData == null || questionData.size() <= 0
                ? 2
                : questionData.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // This split must match the one in onBindViewHolder, otherwise a holder would be cast to
        // the wrong class.
        int questionCount = questionData == null ? 0 : questionData.size();
        if (position >= 0 && position < questionCount) {
            return SERVICE_QUESTION;
        } else if (position == questionCount) {
            return SERVICE_CONTACT;
        } else {
            return SERVICE_GROUP;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SERVICE_QUESTION) {
            return new QuestionViewHolder(View.inflate(mContext, R.layout.recycler_service_question_item, null));
        } else if (viewType == SERVICE_CONTACT) {
            return new ContactViewHolder(View.inflate(mContext, R.layout.recycler_service_contact, null));
        } else {
            // Group rows reuse the home slider layout.
            return new GroupViewHolder(View.inflate(mContext, R.layout.recycler_home_slider, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int questionCount = questionData == null ? 0 : questionData.size();
        if (position >= 0 && position < questionCount) {
            ((QuestionViewHolder) holder).setData(position);
        } else if (position == questionCount) {
            ((ContactViewHolder) holder).setData();
        } else {
            ((GroupViewHolder) holder).setData();
        }
    }

    private class QuestionViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout questionBox;
        private final LinearLayout answerBox;
        private final TextView question;
        private final TextView answer;

        private QuestionViewHolder(View itemView) {
            super(itemView);
            questionBox = itemView.findViewById(R.id.questionBox);
            answerBox = itemView.findViewById(R.id.answerBox);
            question = itemView.findViewById(R.id.question);
            answer = itemView.findViewById(R.id.answer);
        }

        public void setData(int position1) {
            // The open flag lives on the question object, so the expanded state survives recycling
            // and rebinding.
            if (questionData.get(position1).isOpen()) {
                answerBox.setVisibility(View.VISIBLE);
            } else {
                answerBox.setVisibility(View.GONE);
            }
            question.setText(questionData.get(position1).getTitle());
            answer.setText("A：" + questionData.get(position1).getText());

            questionBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty URL takes precedence: the tap opens it, titled with the
                    // question, instead of toggling the answer.
                    if (questionData.get(position1).getUrl() != null && !questionData.get(position1).getUrl().isEmpty()) {
                        Jump.browser(mContext, questionData.get(position1).getTitle(), questionData.get(position1).getUrl(), null);
                    } else {
                        if (questionData.get(position1).isOpen()) {
                            questionData.get(position1).setOpen(false);
                        } else {
                            // The answer is shown at once, and the rebind that notifyItemChanged
                            // triggers then reapplies visibility from the flag.
                            answerBox.setVisibility(View.VISIBLE);
                            questionData.get(position1).setOpen(true);
                        }
                        // position1 is the position captured when this row was bound.
                        notifyItemChanged(position1);
                    }
                }
            });
            // Registering a listener makes the answer area clickable, so taps on it are handled
            // here and do nothing.
            answerBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private class ContactViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout contactTitle;
        private final MyGridView contactGrid;
        private final TextView qqGroup;

        private ContactViewHolder(View itemView) {
            super(itemView);
            contactTitle = itemView.findViewById(R.id.contactTitle);
            contactGrid = itemView.findViewById(R.id.contactGrid);
            qqGroup = itemView.findViewById(R.id.qqGroup);
        }

        /**
         * Opens ShopInfoActivity in "service" mode for the tapped contact, passing its number as
         * touid and its title as nickname; nothing happens if the contact list is null.
         */
        private void jumpShop(int position) {
            if (serviceData.getContact() != null) {
                Intent intent = new Intent(mContext, ShopInfoActivity.class);
                intent.putExtra("mode", "service");
                intent.putExtra("appcode", "heima");
                intent.putExtra("touid", serviceData.getContact().get(position).getNumber());
                intent.putExtra("nickname", serviceData.getContact().get(position).getTitle());
                mContext.startActivity(intent);
            }
        }

        public void setData() {
            // Without data or a contact list, the title and grid are hidden and no grid listener
            // is set.
            if (serviceData != null && serviceData.getContact() != null) {
                contactTitle.setVisibility(View.VISIBLE);
                contactGrid.setVisibility(View.VISIBLE);
                // A new grid adapter is built on every bind, so the grid always shows the current
                // contact list.
                ServiceAdapterContact adapter = new ServiceAdapterContact(mContext, serviceData.getContact());
                contactGrid.setAdapter(adapter);
                contactGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only status "1" leads on to the contact: work "1" opens it directly,
                        // while any other work value first shows a notice and opens the contact
                        // when its button is pressed. Any other status gets a dialog whose button
                        // only closes it.
                        if (serviceData.getContact().get(position).getStatus() != null &&
                                serviceData.getContact().get(position).getStatus().equals("1")) {
                            String work = serviceData.getWork();
                            if ("1".equals(work)) {
                                jumpShop(position);
                            } else {
                                Dialog.showConfirmDialog(mContext, "现在非工作时间，请直接留言", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Dialog.hideConfirmDialog();
                                        jumpShop(position);
                                    }
                                });
                            }
                        } else {
                            Dialog.showConfirmDialog(mContext, "该岗位暂无人工客服！", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Dialog.hideConfirmDialog();
                                }
                            });
                        }
                    }
                });
            } else {
                contactTitle.setVisibility(View.GONE);
                contactGrid.setVisibility(View.GONE);
            }

            // The row shows only when the key is present, since the link itself uses only the key.
            if (serviceData != null && serviceData.getGroup_qq_key() != null) {
                qqGroup.setVisibility(View.VISIBLE);
                qqGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The group key is appended as-is to the end of a fixed link prefix.
                        Uri uri = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + serviceData.getGroup_qq_key());
                        Intent intent = new Intent();
                        intent.setData(uri);
                        // If no installed app takes the link, the exception is caught and the
                        // row's text is cleared instead.
                        try {
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            qqGroup.setText("");
                        }
                    }
                });
            } else {
                qqGroup.setVisibility(View.GONE);
            }
        }
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder {

        private GroupViewHolder(View itemView) {
            super(itemView);

        }

        public void setData() {

        }
    }
}
