/*
 * Feeds a RecyclerView from a diffed list of smart-ticket cells, mapping each cell subtype to a
 * view type and then to a layout. Creating a holder inflates that layout with a generic data
 * binding, and binding casts it back to the cell's generated binding class. That cast holds
 * because the view type chose the layout. Each cell receives its item, the shared lifecycle owner
 * and the view model, and then its bindings run at once.
 */
package jp.soltara.tixpluslib.ticket.smartticket

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.databinding.IncludeSmartticketHeaderCellBinding
import jp.soltara.tixpluslib.databinding.IncludeSmartticketMainCellBinding
import jp.soltara.tixpluslib.databinding.IncludeSmartticketSubCellBinding

/**
 * Both constructor values go to every bound cell's binding, so all cells observe LiveData with one
 * lifecycle and call one view model.
 */
class SmartTicketAdapter(
    // --- LifecycleOwner
    private val viewLifecycleOwner: LifecycleOwner,
    // --- SmartTicketViewModel
    private var smartTicketViewModel: SmartTicketViewModel,
) : ListAdapter<SmartTicketViewItem, SmartTicketViewHolder>(DiffCallback) {

    /**
     * The view type numbers only need to be distinct, but getItemViewType and getLayoutId must
     * agree on them, because the casts in onBindViewHolder assume the layout matches the item
     * subtype.
     */
    companion object {
        /* 画面要素（各セル）のViewType */
        private const val VIEW_TYPE_HEADERCELL = 1                      // （HeaderCell）
        private const val VIEW_TYPE_MAINCELL = 2                        // （MainCell）
        private const val VIEW_TYPE_SUBCELL = 3                         // （SubCell）
    }

    // --- 各セル（画面要素）ごとのViewType
    override fun getItemViewType(position: Int): Int {
        // --- カスタムViewTypeを指定
        return when (getItem(position)) {
            is SmartTicketViewItem.HeaderCell -> VIEW_TYPE_HEADERCELL
            is SmartTicketViewItem.MainCell -> VIEW_TYPE_MAINCELL
            is SmartTicketViewItem.SubCell -> VIEW_TYPE_SUBCELL
        }
    }

    // --- LayoutIdを取得
    private fun getLayoutId(viewType: Int): Int {
        // Any other number throws, but getItemViewType yields only these three over the sealed
        // item class; for example, a MainCell gives 2 and the main cell layout.
        return when (viewType) {
            // （HeaderCell）
            VIEW_TYPE_HEADERCELL -> R.layout.include_smartticket_header_cell
            // （MainCell）
            VIEW_TYPE_MAINCELL -> R.layout.include_smartticket_main_cell
            // （SubCell）
            VIEW_TYPE_SUBCELL -> R.layout.include_smartticket_sub_cell
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    // --- 各セル（画面要素）をInflateし、そのセル専用のViewHolderを作成
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartTicketViewHolder {
        // --- 各セル（画面要素）をInflate
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)

        // --- 各セルのViewHolder作成
        return SmartTicketViewHolder(view)
    }

    // --- 各セルごとのデータセット（中身）を設定
    override fun onBindViewHolder(holder: SmartTicketViewHolder, position: Int) {
        // --- サブクラスキャストして取得する
        when (val viewItem = getItem(position)) {
            is SmartTicketViewItem.HeaderCell -> {
                // （HeaderCell）
                val binding = holder.binding as IncludeSmartticketHeaderCellBinding
                // Variables are set again on every bind because holders are reused across
                // positions, and executePendingBindings then applies them at once, so a recycled
                // cell does not briefly show the previous item's values.
                binding.let {
                    // Cellデータ
                    it.headerCell = viewItem
                    // LifecycleOwner（LiveDataをデータバインディングするためにLifecycleOwnerのセットが必要）
                    it.lifecycleOwner = viewLifecycleOwner
                    // ViewModel設定
                    it.viewModel = smartTicketViewModel
                }
            }

            is SmartTicketViewItem.MainCell -> {
                // （MainCell）
                val binding = holder.binding as IncludeSmartticketMainCellBinding
                binding.let {
                    // Cellデータ
                    it.mainCell = viewItem
                    // Blurビュー「ぼかし」
                    it.smartTicketBlur.apply {
                        // The blur part receives both the cell and its blurItem before the outer
                        // binding's lifecycle owner and view model are set.
                        this.maincell = viewItem
                        this.blur = viewItem.blurItem
                    }
                    // LifecycleOwner（LiveDataをデータバインディングするためにLifecycleOwnerのセットが必要）
                    it.lifecycleOwner = viewLifecycleOwner
                    // ViewModel設定
                    it.viewModel = smartTicketViewModel
                }
            }
            is SmartTicketViewItem.SubCell -> {
                // （SubCell）
                val binding = holder.binding as IncludeSmartticketSubCellBinding
                // usedDate and buttonStatus are LiveData updated after loading, so with the
                // lifecycle owner set, expressions observing them refresh the cell without a
                // rebind.
                binding.let {
                    // Cellデータ
                    it.subCell = viewItem
                    // LifecycleOwner（LiveDataをデータバインディングするためにLifecycleOwnerのセットが必要）
                    it.lifecycleOwner = viewLifecycleOwner
                    // ViewModel設定
                    it.viewModel = smartTicketViewModel
                }
            }
        }
        // --- バインディングを即時に反映する
        holder.binding.executePendingBindings()
    }
}
