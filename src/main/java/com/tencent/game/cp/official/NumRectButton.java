/*
 * A rectangular number toggle with a number label (child 0) and an odds label (child 1). A click
 * flips its selection. If a shared set of related buttons was supplied through setPressNums, the
 * click also deselects the first button in that set whose derived text equals this button's text,
 * and then sends a local bet-content-change broadcast.
 */
package com.tencent.game.cp.official;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.util.BroadcastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 方形号码按钮，包含号码文本和赔率
 */
public class NumRectButton extends LinearLayout {
    private TextView numTextView;
    private TextView oddTextView;

    private Set<NumRectButton> listPressNums;

    public NumRectButton(Context context) {
        super(context);
    }

    public NumRectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumRectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this::onClick);

        numTextView = (TextView)getChildAt(0);
        oddTextView = (TextView)getChildAt(1);
    }

    private void onClick(View v) {
        setSelected(!isSelected());
        if(listPressNums != null && listPressNums.size() > 0){
            // The set is copied into a list so it can be walked by index.
            List<NumRectButton> listPressNumsX = new ArrayList<NumRectButton>();
            listPressNumsX.addAll(listPressNums);
            for(int i = 0; i < listPressNumsX.size();i++){
                NumRectButton numRectButton = listPressNumsX.get(i);
                // A one-character text is doubled and longer text drops its first character. For
                // example, "3" becomes "33" and "123" becomes "23". The loop stops at the first
                // match.
                String numRectButtonText = numRectButton.getText().length() == 1 ? numRectButton.getText()+numRectButton.getText(): numRectButton.getText().substring(1);
                if(numRectButtonText.equals(getText())){
                    numRectButton.setSelected(false);
                    break;
                }
            }

        }
        BroadcastUtil.localSend(getContext(), "com.tencent.game.cp.game.official_bet_content_change");
    }

    public String getText(){
        // Returns an empty string before inflation has bound the label.
        if(numTextView != null){
            return numTextView.getText().toString();
        }else{
            return "";
        }
    }

    public void setPressNums(Set<NumRectButton> listPressNums){
        this.listPressNums = listPressNums;
    }

    public void setNumText(String text) {
        // The non-greedy pattern replaces each <br .../> tag on its own with a newline. For
        // example, "A<br/>B<br />C" becomes "A\nB\nC".
        text = text.replaceAll("<br.*?/>", "\n");
        numTextView.setText(text);
    }

    public void setOddText(String oddText) {
        oddTextView.setText(oddText);
    }

    /**
     * GONE also frees the label's space, so the number can fill the button.
     */
    public void hideOddText() {
        oddTextView.setVisibility(GONE);
    }
}
