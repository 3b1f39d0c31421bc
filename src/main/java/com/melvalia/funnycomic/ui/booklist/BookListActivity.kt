/*
 * Shows the signed-in user's self-created book lists, with tabs that filter them into all, public
 * or private and an edit mode that deletes the selected lists. Data flows one way: loadBookLists
 * stores the fetched page in allItems, then applyTabFilter derives the visible subset from
 * allItems and currentTab and pushes it to the adapter. Tab clicks only refilter the cached items,
 * while successful deletes and every onResume fetch again. The adapter is lateinit, so setupList
 * has to run before any load finishes or any tab is tapped.
 */
package com.melvalia.funnycomic.ui.booklist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvalia.funnycomic.MainActivity
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.repository.BookListRepository
import com.melvalia.funnycomic.databinding.ActivityBookListBinding
import kotlinx.coroutines.launch

class BookListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBookListBinding

    private val repo = BookListRepository()
    private lateinit var bookListAdapter: BookListAdapter

    /**
     * Holds "all", "public" or "private"; any other value falls into the else branch of
     * applyTabFilter and shows every item.
     */
    private var currentTab: String = "all"
    /**
     * Kept unfiltered so that switching tabs can refilter locally without another request.
     */
    private var allItems: List<BookListItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With edge-to-edge drawing the app must handle system bar insets itself, which the
        // listener below does.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityBookListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Base padding from the layout, so repeated insets dispatches don't stack the nav bar height
        val listBottomPadding = binding.rvBookList.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // The status bar height replaces the top padding instead of adding to it, so repeated
            // inset dispatches leave it stable.
            binding.lyToolbar.setPadding(
                binding.lyToolbar.paddingLeft,
                statusBar.top,
                binding.lyToolbar.paddingRight,
                binding.lyToolbar.paddingBottom
            )

            binding.rvBookList.setPadding(
                binding.rvBookList.paddingLeft,
                binding.rvBookList.paddingTop,
                binding.rvBookList.paddingRight,
                navBar.bottom + listBottomPadding
            )

            // Returning the insets unchanged passes them on to child views.
            insets
        }

        // setupList must come before loadBookLists because a finished load calls applyTabFilter,
        // which uses the lateinit adapter.
        setupToolbar()
        setupUserHeader()
        setupTabs()
        setupList()
        loadBookLists()
    }

    override fun onResume() {
        super.onResume()
        // Fetches again each time the screen returns to the foreground, so the list follows the
        // repository's current data.
        loadBookLists()
    }

    private fun setupToolbar() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnManage.setOnClickListener { toggleEditMode() }
        binding.ivManage.setOnClickListener { toggleEditMode() }
    }

    private fun toggleEditMode() {
        // The adapter's isEditing flag is the only edit-mode state here; the button label is set
        // to match it.
        if (bookListAdapter.isEditing) {
            exitEditMode()
        } else {
            enterEditMode()
        }
    }

    private fun enterEditMode() {
        bookListAdapter.isEditing = true
        binding.btnManage.text = "完成"
    }

    private fun exitEditMode() {
        // With a selection, leaving edit mode becomes a delete: the mode ends only after success,
        // and on failure the selection and edit mode stay so the user can retry.
        val checked = bookListAdapter.getSelectedIds()
        if (checked.isNotEmpty()) {
            lifecycleScope.launch {
                runCatching { repo.delete(checked) }
                    .onSuccess {
                        bookListAdapter.clearSelection()
                        bookListAdapter.isEditing = false
                        binding.btnManage.text = "管理"
                        loadBookLists()
                    }
                    .onFailure {
                        Toast.makeText(this@BookListActivity, it.message ?: "删除失败", Toast.LENGTH_SHORT).show()
                    }
            }
        } else {
            bookListAdapter.isEditing = false
            binding.btnManage.text = "管理"
        }
    }

    private fun setupUserHeader() {
        binding.btnCreateList.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity lower in the task and
                // finishes the activities above it, this one included.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("extra_show_my_booklist", true)
            }
            startActivity(intent)
        }
    }

    private fun setupTabs() {
        val activeColor = getColor(R.color.primary_red)
        // 0xFF999999 is a Long literal in Kotlin, so toInt gives the ARGB Int that setTextColor
        // needs.
        val inactiveColor = 0xFF999999.toInt()

        binding.tabAll.setOnClickListener {
            selectTab(activeColor, inactiveColor, "all")
        }

        binding.tabPublic.setOnClickListener {
            selectTab(activeColor, inactiveColor, "public")
        }

        binding.tabPrivate.setOnClickListener {
            selectTab(activeColor, inactiveColor, "private")
        }

        binding.btnSort.setOnClickListener {
            Toast.makeText(this, "排序功能即将上线", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each tab is compared to the chosen one, and only a match gets the active color, 14sp and
     * fake bold. For example, tab "public" makes tabPublic red, 14sp and bold, while tabAll and
     * tabPrivate turn grey at 13sp.
     */
    private fun selectTab(activeColor: Int, inactiveColor: Int, tab: String) {
        currentTab = tab
        binding.tabAll.setTextColor(if (tab == "all") activeColor else inactiveColor)
        binding.tabAll.setTextSize(if (tab == "all") 14f else 13f)
        binding.tabAll.paint.isFakeBoldText = tab == "all"
        binding.tabPublic.setTextColor(if (tab == "public") activeColor else inactiveColor)
        binding.tabPublic.setTextSize(if (tab == "public") 14f else 13f)
        binding.tabPublic.paint.isFakeBoldText = tab == "public"
        binding.tabPrivate.setTextColor(if (tab == "private") activeColor else inactiveColor)
        binding.tabPrivate.setTextSize(if (tab == "private") 14f else 13f)
        binding.tabPrivate.paint.isFakeBoldText = tab == "private"
        applyTabFilter()
    }

    private fun applyTabFilter() {
        val filtered = when (currentTab) {
            "public" -> allItems.filter { it.isPublic }
            "private" -> allItems.filter { !it.isPublic }
            else -> allItems
        }
        bookListAdapter.updateItems(filtered)
        // The count uses allItems, not filtered, so it stays the same on every tab: with 5 lists
        // of which 2 are public, the Public tab still shows 5.
        binding.tvUserStats.text = "共创建 ${allItems.size} 个书单"
    }

    private fun setupList() {
        bookListAdapter = BookListAdapter(
            emptyList(),
            { item ->
                BookListDetailActivity.start(this, item)
            }
        )
        binding.rvBookList.layoutManager = LinearLayoutManager(this)
        binding.rvBookList.adapter = bookListAdapter
    }

    private fun loadBookLists() {
        val userId = UserSession.userId.value
        // With no signed-in user nothing is fetched, and the list keeps whatever it showed before.
        if (userId.isEmpty()) return
        lifecycleScope.launch {
            // Only page 1 is requested and the pair's second value is ignored; on failure allItems
            // stays unchanged.
            runCatching { repo.listBySelfCreate(userId, 1) }
                .onSuccess { (items, _) ->
                    allItems = items
                    applyTabFilter()
                }
                .onFailure {
                    Toast.makeText(this@BookListActivity, it.message ?: "加载失败", Toast.LENGTH_SHORT).show()
                }
        }
    }

    companion object {
        fun start(context: Context) {
            // Uses a plain explicit intent with no extras, since the screen reads its user from
            // UserSession.
            context.startActivity(Intent(context, BookListActivity::class.java))
        }
    }
}
