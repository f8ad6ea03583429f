/*
 * Lists bookmarked news entries in a RecyclerView and lets the user open them or toggle them off.
 * Each row shows title, type, date and a Glide-loaded image. Tapping a row opens BrowserActivity
 * with the entry's link and site, and changing its toggle passes the entry to
 * CommonViewModel.updateCategoryStatus with status "0" and shows a toast. Rows appearing beyond
 * the furthest one seen get one of four entrance animations picked by animationType, staggered by
 * position until the list first scrolls. DiffCallback compares two bookmark snapshots for
 * DiffUtil.
 */
package app.news.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import app.news.model.BookmarkEntity;
import app.news.sync.CommonViewModel;

import com.belnotor.android.R;
import com.belnotor.android.activity.BrowserActivity;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final Context context;
	/**
	 * Rows are bound from this list, which is the caller's own list rather than a copy; the
	 * adapter never adds or removes entries itself.
	 */
	public ArrayList<BookmarkEntity> items;
	public final CommonViewModel database;
	/**
	 * True until the attached RecyclerView first changes scroll state; while true, each newly
	 * shown row gets a delay staggered by its position.
	 */
	public boolean animateItems;
	/**
	 * Selects the entrance animation in onBindViewHolder: 1 slides up, 2 fades in, 3 slides in
	 * from the left, 4 slides in from the right; any other value animates nothing.
	 */
	public int animationType;

	public BookmarkAdapter( Context ctx,  ArrayList<BookmarkEntity> items, int animationType,  CommonViewModel db) {
		super();
		 this.items = new ArrayList<>();
		 this.interpolator = new BounceInterpolator();
		this.lastPosition = -1;
		this.animateItems = true;
		if (ctx == null) {
			Intrinsics.checkParameterIsNotNull(ctx, "ctx");
			throw null;
		}

		if (items == null) {
			Intrinsics.checkParameterIsNotNull(items, "items");
			throw null;
		}

		if (db == null) {
			Intrinsics.checkParameterIsNotNull(db, "db");
			throw null;
		}

		this.context = ctx;
		this.database = db;
		this.items = items;
		this.animationType = animationType;
	}

   public BounceInterpolator interpolator;
   /**
    * Highest position already given an entrance animation; the starting value of -1 lets position
    * 0 animate. Rows bound again at or below it, such as when scrolling back up, are not animated.
    */
   public int lastPosition;

   @Override
   public void onAttachedToRecyclerView( RecyclerView recyclerView) {
      if (recyclerView == null) {
         Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
         throw null;
      } else {
    	  // Any scroll state change, not just the start of a drag, switches animateItems off, and
    	  // nothing in the adapter turns it back on. Each attach adds one more listener.
    	  recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
	            @Override
	            public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
	               if (recyclerView == null) {
	                  Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
	                  throw null;
	               } else {
	                  BookmarkAdapter.this.animateItems = false;
	               }
	            }

	         });
         super.onAttachedToRecyclerView(recyclerView);
      }
   }

   @Override
   public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
      if (holder == null) {
         Intrinsics.checkParameterIsNotNull(holder, "holder");
         throw null;
      } else {
         // animIndex drives the stagger: it is the bind position, or -1 once scrolling has begun.
         int animIndex = position;
         if (holder instanceof BookmarkViewHolder) {
            Object entry = this.items.get(position);
            Intrinsics.checkExpressionValueIsNotNull(entry, "items[position]");
            final BookmarkEntity item = (BookmarkEntity)entry;
            BookmarkViewHolder holder1 = (BookmarkViewHolder)holder;
            holder1.title.setText(item.title);
            holder1.subtitle.setText(item.type);
            holder1.date.setText(item.date);
            // A recycled row's toggle may be unchecked: the listener of the row it showed before must
            // not take the check below for a tap.
            holder1.bookmarkToggle.setOnCheckedChangeListener(null);
            holder1.bookmarkToggle.setChecked(true);
            com.bumptech.glide.Glide.with(this.context).load(item.imgUrl).centerCrop().placeholder(R.drawable.ic_image_load).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(holder1.image);
            holder1.parentView.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  // This is -1 (NO_POSITION) while the row has no adapter position, for example
                  // just after its removal; items.get then throws.
                  int position = holder.getAdapterPosition();
                  Intent intent = new Intent(BookmarkAdapter.this.context, BrowserActivity.class);

                  // position is the row's current one, not the bind-time one. The entry is looked up again from
                  // items when the click happens.
                  BookmarkEntity clicked = (BookmarkEntity)BookmarkAdapter.this.items.get(position);
                  intent.putExtra("url", clicked.link);
                  clicked = (BookmarkEntity)BookmarkAdapter.this.items.get(position);
                  intent.putExtra("site", clicked.site);
                  BookmarkAdapter.this.context.startActivity(intent);
               }
            });
            View target = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(target, "holder.itemView");
            // Only a row beyond the furthest one animated so far gets an entrance animation, and
            // lastPosition then moves to it.
            if (position > this.lastPosition) {
               if (!this.animateItems) {
                  animIndex = -1;
               }

               // a first item (or one shown while scrolling) animates without a staggered delay
               boolean first;
               int order;
               AnimatorSet animSet;
               switch(this.animationType) {
               // Slide up with fade. For animIndex 2 the row starts 500 px down, waits (2+1)*150 =
               // 450 ms and moves for 150 ms. Once scrolling has begun, it starts 800 px down with
               // no delay and moves for 450 ms.
               case 1:
                  first = animIndex == -1;
                  order = animIndex + 1;
                  target.setTranslationY(first ? 800.0F : 500.0F);
                  target.setAlpha(0.0F);
                  animSet = new AnimatorSet();
                  ObjectAnimator slideUp = ObjectAnimator.ofFloat(target, "translationY", new float[]{first ? 800.0F : 500.0F, 0.0F});
                  ObjectAnimator fadeUp = ObjectAnimator.ofFloat(target, "alpha", new float[]{1.0F});
                  slideUp.setStartDelay(first ? 0L : order * 150L);
                  slideUp.setDuration((first ? 3 : 1) * 150L);
                  animSet.playTogether(slideUp, fadeUp);
                  animSet.start();
                  break;
               // Fade only, always 500 ms long. The delay is (animIndex+1)*500/3 in integer math,
               // e.g. 166 ms for index 0 and 500 ms for index 2, or a fixed 250 ms once scrolling
               // has begun.
               case 2:
                  first = animIndex == -1;
                  target.setAlpha(0.0F);
                  animSet = new AnimatorSet();
                  ObjectAnimator fadeIn = ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F, 0.5F, 1.0F});
                  ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F}).start();
                  fadeIn.setStartDelay(first ? 250L : (animIndex + 1) * 500L / 3L);
                  fadeIn.setDuration(500L);
                  animSet.play(fadeIn);
                  animSet.start();
                  break;
               // Slide in from 400 px to the left. Once scrolling has begun this uses a 150 ms
               // delay and 300 ms of travel; otherwise it uses a (animIndex+1)*150 ms delay and
               // 150 ms of travel.
               case 3:
                  first = animIndex == -1;
                  order = animIndex + 1;
                  target.setTranslationX(-400.0F);
                  target.setAlpha(0.0F);
                  animSet = new AnimatorSet();
                  ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationX", new float[]{-400.0F, 0.0F});
                  ObjectAnimator fadeLeft = ObjectAnimator.ofFloat(target, "alpha", new float[]{1.0F});
                  ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F}).start();
                  anim.setStartDelay(first ? 150L : order * 150L);
                  anim.setDuration((first ? 2 : 1) * 150L);
                  animSet.playTogether(anim, fadeLeft);
                  animSet.start();
                  break;
               // Slide in from the right, with the same delays and durations as case 3. The
               // offsets come from getX(), which includes the current translation: for a row at x
               // 0 with no translation, the first line sets 400 and the animator then starts from
               // 800.
               case 4:
                  first = animIndex == -1;
                  order = animIndex + 1;
                  target.setTranslationX(target.getX() + 400.0F);
                  target.setAlpha(0.0F);
                  animSet = new AnimatorSet();
                  ObjectAnimator moveJump = ObjectAnimator.ofFloat(target, "translationX", new float[]{target.getX() + 400.0F, 0.0F});
                  ObjectAnimator moveFade = ObjectAnimator.ofFloat(target, "alpha", new float[]{1.0F});
                  ObjectAnimator alphaIn = ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F});
                  alphaIn.start();
                  moveJump.setStartDelay(first ? 150L : order * 150L);
                  moveJump.setDuration((first ? 2 : 1) * 150L);
                  animSet.playTogether(moveJump, moveFade);
                  animSet.start();
               }

               this.lastPosition = position;
            }

            // Bounce from 70% to full size, pivoting at 70% of the button's width and height;
            // played on the toggle at each checked change.
            final ScaleAnimation scaleAnimation = new ScaleAnimation(0.7F, 1.0F, 0.7F, 1.0F, Animation.RELATIVE_TO_SELF, 0.7F, Animation.RELATIVE_TO_SELF, 0.7F);
            scaleAnimation.setDuration(500L);
            this.interpolator = new BounceInterpolator();
            scaleAnimation.setInterpolator(this.interpolator);
            // Attached after setChecked(true), so binding never triggers it. Any later change,
            // checked or unchecked, calls updateCategoryStatus with status "0" and shows the
            // removal toast.
            holder1.bookmarkToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               @Override
               public final void onCheckedChanged( CompoundButton buttonView,  boolean isChecked) {
                  int position = holder.getAdapterPosition();
                  buttonView.startAnimation(scaleAnimation);
                  StringBuilder idMessage = new StringBuilder();
                  idMessage.append("id is: ");
                  Integer id = BookmarkAdapter.this.items.get(position).id;
                  // A null id throws here, before the try block, so the update is skipped and the
                  // exception is not caught below.
                  if (id == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  }

                  idMessage.append(id.intValue());
                  Log.i("AdapterListNews", idMessage.toString());
                  try {
                     CommonViewModel db = BookmarkAdapter.this.database;
                     // catId, category and the id in the log below come from the item captured at
                     // bind time.
                     Integer catId = item.catId;
                     String category = item.category;
                     // A null category throws inside the try, where it is caught and printed, so
                     // no update runs and no toast is shown.
                     if (category == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     }

                     // This reads the entry at the current position again rather than using the item
                     // captured above.
                     Object current = BookmarkAdapter.this.items.get(position);
                     Intrinsics.checkExpressionValueIsNotNull(current, "items[position]");
                     db.updateCategoryStatus(catId, "0", category, (BookmarkEntity)current);
                     StringBuilder message = new StringBuilder();
                     message.append("onCheckedChanged: false");
                     message.append(item.id);
                     Log.i("AdapterListNews", message.toString());
                     // Shown only when the update call returns normally; the row stays in items,
                     // since the adapter does not remove it.
                     Toast.makeText(BookmarkAdapter.this.context, "Bookmark Removed", Toast.LENGTH_SHORT).show();
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            });
         }

      }
   }

   public final void setOnItemClickListener( OnItemClickListener mItemClickListener) {
      if (mItemClickListener == null) {
         Intrinsics.checkParameterIsNotNull(mItemClickListener, "mItemClickListener");
         throw null;
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
      if (parent == null) {
         Intrinsics.checkParameterIsNotNull(parent, "parent");
         throw null;
      } else {
         LayoutInflater inflater = LayoutInflater.from(parent.getContext());
         View v = inflater.inflate(R.layout.bookmark_news_items, parent, false);
         Intrinsics.checkExpressionValueIsNotNull(v, "v");
         // Every holder made here is a BookmarkViewHolder, which onBindViewHolder's instanceof
         // check relies on to bind anything.
         return new BookmarkViewHolder(v);
      }
   }

   @Override
   public int getItemCount(){
      return this.items.size();
   }

   /** The diff of two bookmark snapshots, under the name BookmarkFragment calls it by. */
   public static DiffCallback PostDiffCallback(ArrayList<BookmarkEntity> oldList, ArrayList<BookmarkEntity> newList) {
      return new DiffCallback(oldList, newList);
   }

   public interface OnItemClickListener {
      }

   /**
    * Inner class, so each holder keeps a reference to its adapter; it looks the row's views up
    * once so binding can set them directly.
    */
   public final class BookmarkViewHolder extends RecyclerView.ViewHolder {
      public ImageView image;
      public TextView title;
      public TextView subtitle;
      public TextView date;
      public View parentView;
      public ToggleButton bookmarkToggle;

      public BookmarkViewHolder( View v) {
         super(v);
         if (v == null) {
            Intrinsics.checkParameterIsNotNull(v, "v");
            throw null;
         } else {
            View found = v.findViewById(com.karumi.dexter.R.id.image);
            Intrinsics.checkExpressionValueIsNotNull(found, "v.findViewById(R.id.image)");
            this.image = (ImageView)found;
            found = v.findViewById(com.karumi.dexter.R.id.title);
            Intrinsics.checkExpressionValueIsNotNull(found, "v.findViewById(R.id.title)");
            this.title = (TextView)found;
            found = v.findViewById(R.id.subtitle);
            Intrinsics.checkExpressionValueIsNotNull(found, "v.findViewById(R.id.subtitle)");
            this.subtitle = (TextView)found;
            found = v.findViewById(R.id.date);
            Intrinsics.checkExpressionValueIsNotNull(found, "v.findViewById(R.id.date)");
            this.date = (TextView)found;
            found = v.findViewById(R.id.parrent_id);
            Intrinsics.checkExpressionValueIsNotNull(found, "v.findViewById(R.id.parrent_id)");
            this.parentView = found;
            // itemView is the same view v passed to super, so this lookup searches the same
            // layout.
            found = this.itemView.findViewById(R.id.bookmark);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.bookmark)");
            this.bookmarkToggle = (ToggleButton)found;
         }
      }
   }

   /**
    * Compares two bookmark snapshots for DiffUtil, holding both lists as given. Rows are the same
    * bookmark when their imgUrl values are equal, with two nulls counting as equal, and unchanged
    * when the entities themselves are equal.
    */
   public static final class DiffCallback extends DiffUtil.Callback {
      public ArrayList<BookmarkEntity> oldList;
      public ArrayList<BookmarkEntity> newList;

      @Override
      public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
         // Example: an entry whose title changed but whose image URL did not counts as the same
         // item, and areContentsTheSame then decides whether it is rebound.
         return Intrinsics.areEqual(this.oldList.get(oldItemPosition).imgUrl, this.newList.get(newItemPosition).imgUrl);
      }

      public DiffCallback( ArrayList<BookmarkEntity> oldList,  ArrayList<BookmarkEntity> newList) {
         super();
         if (oldList == null) {
            Intrinsics.checkParameterIsNotNull(oldList, "oldList");
            throw null;
         } else if (newList == null) {
            Intrinsics.checkParameterIsNotNull(newList, "newList");
            throw null;
         } else {
            this.oldList = oldList;
            this.newList = newList;
         }
      }

      @Override
      public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
         return Intrinsics.areEqual(this.oldList.get(oldItemPosition), this.newList.get(newItemPosition));
      }

      @Override
      public int getNewListSize() {
         return this.newList.size();
      }

      @Override
      public int getOldListSize() {
         return this.oldList.size();
      }
   }
}
