/*
 * Builds the bottom-sheet "more" menu for a post or comment, and the report sheet it can open.
 * show only lays out the menu and wires callbacks: delete appears for the owner, copy for
 * non-empty content, and report and cancel always. showFor binds those callbacks to
 * CircleRepository and runs delete and report in the activity's lifecycleScope, treating a thrown
 * error like a false result. The report sheet is built in code, and the checked option's index, 0
 * to 4, is passed on as the report type together with the trimmed note.
 */
package com.melvalia.funnycomic.ui.discussion

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.repository.CircleRepository
import com.melvalia.funnycomic.databinding.BottomSheetPostMoreBinding
import kotlinx.coroutines.launch

/**
 * 评论/帖子的“…”更多菜单（删除/复制/举报）与举报弹窗，与圈子列表页的同名菜单一致。
 */
object CommentMoreMenu {

    /**
     * Order matters: each reason's index is its report type, and "其它" is appended after them.
     */
    private val REPORT_REASONS = arrayOf("低俗涉黄", "涉及引流", "人身攻击", "文本违规")

    /** "其它" follows the four listed reasons, so its report type is 4. */
    private const val REASON_OTHER = 4

    /**
     * Each action dismisses the sheet before doing its work, so the report sheet never stacks over
     * this one.
     */
    fun show(
        context: Context,
        content: String,
        isOwner: Boolean,
        onDelete: () -> Unit,
        onReport: (reasonType: Int, reasonText: String) -> Unit
    ) {
        val dialog = BottomSheetDialog(context)
        val b = BottomSheetPostMoreBinding.inflate(LayoutInflater.from(context))
        // 删除（仅本人可见）
        if (isOwner) {
            b.tvDelete.visibility = View.VISIBLE
            b.dividerDelete.visibility = View.VISIBLE
            b.tvDelete.setOnClickListener {
                dialog.dismiss()
                onDelete()
            }
        }
        // 复制（仅有文字内容时可见）
        if (content.isNotEmpty()) {
            b.tvCopy.visibility = View.VISIBLE
            b.dividerCopy.visibility = View.VISIBLE
            b.tvCopy.setOnClickListener {
                dialog.dismiss()
                // The plain-text clip carries the full content under the label "comment".
                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("comment", content))
                Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show()
            }
        }
        b.tvReport.setOnClickListener {
            dialog.dismiss()
            showReportDialog(context, onReport)
        }
        b.tvCancel.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(b.root)
        dialog.show()
    }

    /**
     * Shows the menu for post or comment [id] on [activity]: its author may delete it ([onDeleted]
     * runs once the server agrees), anyone may report it.
     */
    fun showFor(
        activity: AppCompatActivity,
        repo: CircleRepository,
        id: String,
        content: String,
        authorAccount: String,
        onDeleted: () -> Unit
    ) {
        show(
            context = activity,
            content = content,
            isOwner = authorAccount.isNotBlank() && authorAccount == UserSession.account.value,
            onDelete = {
                activity.lifecycleScope.launch {
                    // Any exception from the call counts as a failed delete; onDeleted runs only
                    // when the server returns true.
                    val ok = runCatching { repo.deleteComment(id) }.getOrDefault(false)
                    if (ok) onDeleted()
                    else Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show()
                }
            },
            onReport = { type, text ->
                activity.lifecycleScope.launch {
                    // A report shows a toast either way; nothing else on screen changes.
                    val ok = runCatching { repo.reportPost(id, type, text) }.getOrDefault(false)
                    Toast.makeText(activity, if (ok) "举报已提交" else "举报失败", Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    /** 举报弹窗：原因Radio + 50字说明 + 提交；选择"其它"时需要填写说明 */
    private fun showReportDialog(context: Context, onReport: (reasonType: Int, reasonText: String) -> Unit) {
        // Converts dp to pixels and truncates; for example, 20 at density 2.75 gives 55.
        fun Int.dp(): Int = (this * context.resources.displayMetrics.density).toInt()
        // Starts at 0 to match the first option, which is checked before the change listener is
        // attached and so never reports itself.
        var selectedReason = 0
        val dialog = BottomSheetDialog(context)
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(20.dp(), 16.dp(), 20.dp(), 20.dp())
        }
        container.addView(TextView(context).apply {
            text = "举报原因"
            textSize = 17f
            setTextColor(Color.parseColor("#1A1A1A"))
            setTypeface(null, Typeface.BOLD)
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = 12.dp() }
        })
        // Created before the EditText so that the text watcher can update it; it is added below
        // the field later.
        val tvCount = TextView(context).apply {
            text = "0/50"
            textSize = 12f
            setTextColor(Color.parseColor("#999999"))
            gravity = Gravity.END
        }
        val etReason = EditText(context).apply {
            hint = "请输入举报原因（最多50字）"
            textSize = 14f
            setTextColor(Color.parseColor("#333333"))
            setHintTextColor(Color.parseColor("#BBBBBB"))
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            minLines = 3
            maxLines = 5
            gravity = Gravity.START or Gravity.TOP
            setPadding(12.dp(), 10.dp(), 12.dp(), 10.dp())
            // The 50-character cap keeps the counter at or below 50/50, the same limit the hint
            // states.
            filters = arrayOf(InputFilter.LengthFilter(50))
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 8.dp().toFloat()
                setStroke(1.dp(), Color.parseColor("#E0E0E0"))
                setColor(Color.parseColor("#F9F9F9"))
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // For example, typing 12 characters shows "12/50".
                override fun afterTextChanged(s: Editable?) { tvCount.text = "${s?.length ?: 0}/50" }
            })
        }
        // A vertical RadioGroup keeps exactly one option checked at a time.
        val radioGroup = RadioGroup(context).apply { orientation = LinearLayout.VERTICAL }
        (REPORT_REASONS + "其它").forEachIndexed { i, reason ->
            radioGroup.addView(RadioButton(context).apply {
                text = reason
                // The radio id is the report type.
                id = i
                textSize = 15f
                setTextColor(Color.parseColor("#333333"))
                setPadding(4.dp(), 10.dp(), 4.dp(), 10.dp())
                // "低俗涉黄" (type 0) is preselected, so submitting without touching the options
                // reports type 0.
                isChecked = i == 0
            })
        }
        // checkedId is the radio's id, which is its index, so it serves directly as the report
        // type.
        radioGroup.setOnCheckedChangeListener { _, checkedId -> selectedReason = checkedId }
        // The sheet's order is title, reasons, note field, counter, submit, cancel.
        container.addView(radioGroup)
        container.addView(etReason)
        container.addView(tvCount)
        container.addView(TextView(context).apply {
            text = "提交"
            textSize = 16f
            setTextColor(Color.WHITE)
            setTypeface(null, Typeface.BOLD)
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.bg_circle_publish_btn)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 48.dp()
            ).apply { topMargin = 16.dp() }
            setOnClickListener {
                // Only "其它" (type 4) needs a note. Any other reason may go with an empty one; for
                // example, type 2 with nothing typed sends onReport(2, "").
                val reasonText = etReason.text.toString().trim()
                if (selectedReason == REASON_OTHER && reasonText.isBlank()) {
                    Toast.makeText(context, "请输入举报原因", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The sheet closes before onReport runs, so the network result arrives later as a
                // toast.
                dialog.dismiss()
                onReport(selectedReason, reasonText)
            }
        })
        container.addView(TextView(context).apply {
            text = "取消"
            textSize = 16f
            setTextColor(Color.parseColor("#999999"))
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 48.dp()
            ).apply { topMargin = 8.dp() }
            setOnClickListener { dialog.dismiss() }
        })
        dialog.setContentView(container)
        dialog.show()
    }
}
