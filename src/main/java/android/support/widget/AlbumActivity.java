/*
 * Lets the user pick photos from device albums or from a new camera shot, and hands the result to
 * a subclass. The result is a list of checked Photo objects or, when a crop callback exists and
 * exactly one photo is checked, a cropped Bitmap. After storage permission is granted, init fills
 * albumList and loadAlbum copies one album's photos into list, which backs both the thumbnail grid
 * and the full-screen pager. A three-pane BoxLayout, scrolled sideways, holds the crop view on the
 * left, the grid in the centre and the pager on the right, and the top-bar buttons move between
 * them. The number of checked photos is kept in count: onPhotoCheck, which every checkbox
 * consults, changes it and refreshes okButton, and loadAlbum resets it.
 */
package android.support.widget;

import android.Manifest.permission;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.attach.Call;
import android.support.attach.CallArrayListView;
import android.support.attach.CallBack;
import android.support.custom.Res;
import android.support.custom.ext;
import android.support.jar.AniCheckBox;
import android.support.jar.AniCheckBox.OnCheckedChangeListener;
import android.support.jar.CropImageView;
import android.support.jar.CropImageView.CropMode;
import android.support.jar.photoview.PhotoView;
import android.support.tool.Activity;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Image;
import android.support.tool.ShareAlbum;
import android.support.tool.ShareAlbum.Album;
import android.support.tool.ShareAlbum.Photo;
import android.support.tool.Str;
import android.support.ui.Ani;
import android.support.ui.AniValue;
import android.support.ui.FlipAnimation;
import android.support.ui.GridView;
import android.support.ui.Icon;
import android.support.ui.ImageTextView;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.ListView;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.Position;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.support.ui.StyleRipple;
import android.support.ui.TextView;
import android.support.ui.ToolLayout;
import android.support.ui.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

import static android.support.ui.Pos.CONTENT;
import static android.support.ui.Pos.MATCH;

/**
 * Subclasses must supply the selection limit and both finish callbacks. The colour and crop-view
 * hooks are optional overrides.
 */
@SuppressWarnings("all")
public abstract class AlbumActivity extends Activity {
	/**
	 * Every loaded album, sorted by photo count with the largest first; AlbumItem tags are indexes
	 * into this list.
	 */
	public ArrayList<Album> albumList = new ArrayList<>();
	/**
	 * Photos of the album now shown, shared by the grid and the pager, so both are refreshed after
	 * it changes; the check flags on these Photo objects are the selection state.
	 */
	public ArrayList<Photo> list = new ArrayList<>();
	//-------------------------------------
	public LinearLayout root;
	public ToolLayout top;
	/**
	 * Horizontal three-pane container; the constructors of several buttons attach themselves to
	 * its tool bars, so it must exist before they are built.
	 */
	public BoxLayout box;
	public GridView<Photo> grid;
	public LinearLayout layoutState;

	/**
	 * Background style for the top bar and for each pane's bottom tool bar.
	 */
	protected Style getStyle() {return new Style(Res.DeepGreen);}

	/** 设置字体颜色（强烈注意各颜色之间的搭配＆对比） */
	protected int setFontColor() {return Color.WHITE;}

	/** 设置选中框颜色（强烈注意各颜色之间的搭配＆对比） */
	protected int setFoilColor() {return Res.DeepYellow;}

	/** 设置最大选择数 */
	protected abstract int setMaxSelect();

	/** 设置裁剪视图 */
	protected void setCropView(CropImageView cropView) { }

	/** 点击“完成”的回调（带截图工具） */
	protected abstract Call<Bitmap> onFinishCrop();

	/** 点击“完成”的回调（带实体图片） */
	protected abstract void onFinish(ArrayList<Photo> photos);

	//-------------------------------------
	private CropImageView cropView;
	/**
	 * Created on the first thumbnail tap, so it stays null until the user opens a photo
	 * full-screen.
	 */
	private ViewPager<Photo> pager;
	/**
	 * Shows "position/total" while the pager is on screen; its visibility is what the back key
	 * checks.
	 */
	private BackButton indexButton;
	private BackButton cancelButton;
	private AlbumButton albumButton;
	private OkButton okButton;
	private PhotoButton photoButton;
	private SelectButton selectButton;
	private AlbumLayout albumLayout;
	/**
	 * Refreshed from onFinishCrop() on every Ok tap.
	 */
	private Call<Bitmap> onFinishCrop;
	/**
	 * Number of checked photos in list; max of 0 means no limit.
	 */
	private int count;
	private int max;
	private int foilColor;
	/**
	 * Target file of the camera capture, read back in onActivityResult.
	 */
	protected File photoFile;

	/**
	 * root and layoutState are built before the permission request, so the screen has a layout
	 * even when permission is denied. init runs before initView, so list is already filled when
	 * the grid and the "0/total" label are built.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//---------------------------------------------------------------
		setContentView(root = new LinearLayout(context).vertical());
		root.add(layoutState = new LinearLayout(context), new PosLi(MATCH, CONTENT));
		setVertical();
		// Both hooks are read once here; values they return later have no effect.
		foilColor = setFoilColor();
		max = setMaxSelect();
		initPhotoError();
		//---------------------------------------------------------------
		String[] permissions = new String[]{
				permission.WRITE_EXTERNAL_STORAGE,
				permission.READ_EXTERNAL_STORAGE};
		// Denial closes the screen and shows a toast; nothing else is built.
		getPermission(permissions, new Call<Boolean>() {
			@Override public void run(Boolean ok) {
				if (ok) {
					init();
					initView();
				} else {
					finish();
					show("相册储存权限被拒绝！");
				}
			}
		});
	}

	//android 7.0系统解决拍照的问题
	private void initPhotoError() {
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		// 7.0以上调用相机
		builder.detectFileUriExposure();
	}

	/**
	 * top and box are created first because BackButton, OkButton and AlbumButton attach themselves
	 * to top or to box.center.tool in their constructors. The grid shows one extra cell (see
	 * onGridCount), and cell 0 is photoButton.
	 */
	private void initView() {
		root.add(top = new ToolLayout(context).back(getStyle()));
		root.add(box = new BoxLayout(context),
				new PosLi(MATCH, MATCH));
		box.center.setContent(grid = new GridView<Photo>(context)//
				.selector(new Style(Color.BLACK)));
		grid.columns(4).spacing(dp(5)).onGetArrayListView(onGirdLoad()) //
				.onGetCount(onGridCount()).back(Color.BLACK).setContent(list);

		(albumButton = new AlbumButton(context, "所有图片")).onClick(onAlbumButtonClick());
		(indexButton = new BackButton(context, "0/" + list.size())).onClick(onIndexButtonClick());
		(cancelButton = new BackButton(context, "取消")).onClick(onCancelButtonClick()).visible(View.VISIBLE);
		(okButton = new OkButton(context).modify(max, count)).onClick(okButtonClick());
		photoButton = new PhotoButton(context);
	}

	/**
	 * Crop is a two-tap flow. The first tap, with a crop callback and exactly one checked photo,
	 * opens the crop pane; the next tap, now that cropView exists, delivers the cropped bitmap. In
	 * every other case the checked photos are passed on, for example two checked photos with a
	 * crop callback.
	 */
	private OnClickListener okButtonClick() {
		return new OnClickListener() {
			@Override public void onClick(View v){
				onFinishCrop = onFinishCrop();
				if (onFinishCrop != null && count == 1) {
					if (cropView == null) {
						// With count == 1 this stops at the single checked photo.
						for (Photo photo : list) if (photo.check) {
							initCrop(photo);
							break;
						}
					} else {
						onFinishCrop.run(cropView.cropBitmap());
						finish();
					}
				} else {//回传实体图片
					ArrayList<Photo> onFinishList = new ArrayList<>();
					for (Photo p:list) if (p.check) onFinishList.add(p);
					onFinish(onFinishList);
					finish();
				}
			}
		};
	}

	private void initCrop(Photo photo) {
		// Once cropView is set, the back key is swallowed and the next Ok tap delivers the crop.
		box.left.setContent(cropView = new CropImageView(context));
		setCropView(cropView);//外边处理微修改界面
		getCropTool(Res.Assets.icon_crop_left, 1);
		getCropTool(Res.Assets.icon_crop_right, 2);
		getCropTool(Res.Assets.icon_crop_mode, 3);
		Image.loadFile(context, cropView, photo.path, 2073600);
		// show returns a listener, and calling onClick on it runs the scroll to the left pane at
		// once.
		box.show(0).onClick(null);
		okButton.txt("完成剪切");
	}

	/** taskId 1左转，2右转，3切换裁剪模式 */
	private ImageView getCropTool(String res, int taskId) {
		ImageView icon = new ImageView(context).res(res).padding(dp(13));
		box.left.tool.center(icon.back(0, 0x33ffffff), dp(120));
		icon.onClick(new OnClickListener() {
			public void onClick(View v) {
				switch (taskId){
					case 1:
						cropView.rotate(-90);
						break;
					case 2:
						cropView.rotate(90);
						break;
					case 3:
						if (cropView.getCropMode() == CropMode.RATIO_FREE) {
							cropView.cropMode(CropMode.RATIO_1_1);
						} else if (cropView.getCropMode() == CropMode.RATIO_1_1) {
							cropView.cropMode(CropMode.CIRCLE);
						} else if (cropView.getCropMode() == CropMode.CIRCLE) {
							cropView.cropMode(CropMode.RATIO_9_16);
						} else {
							cropView.cropMode(CropMode.RATIO_FREE);
						}
						break;
				}
			}
		});
		return icon;
	}

	//-------------------------------------
	private OnClickListener onCancelButtonClick() {
		return new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		};
	}

	/**
	 * The album list is built on first use. Because it starts GONE, the first tap opens it and the
	 * next one closes it.
	 */
	private OnClickListener onAlbumButtonClick() {
		return new OnClickListener() {
			public void onClick(View v) {
				if (albumLayout == null) {
					albumLayout = new AlbumLayout(context);
				}
				if (albumLayout.getVisibility() == View.GONE) {
					albumButton.show();
					albumLayout.show();
				} else {
					albumButton.hide();
					albumLayout.hide(null);
				}
			}
		};
	}

	/**
	 * The album is loaded only after the slide-out ends; the item's tag is its index in albumList.
	 */
	private OnClickListener onAlbumItemClick() {
		return new OnClickListener() {
			public void onClick(final View v) {
				albumButton.hide();
				albumLayout.hide(new Call<Integer>() {
					public void run(Integer in) {
						loadAlbum(albumList.get((int) v.getTag()));
					}
				});
			}
		};
	}

	/**
	 * Overlay over the centre pane that stops 50dp above the bottom so the tool bar stays usable;
	 * it slides by animating its own scroll offset.
	 */
	private class AlbumLayout extends RelativeLayout {
		private final ListView<Album> listview;

		public AlbumLayout(final Context activity) {
			super(activity);
			add(listview = new ListView<Album>(activity),//
					new Pos(MATCH, MATCH));
			listview.onGetArrayListView(new CallArrayListView<Album>() {
				public View run(int i, ArrayList<Album> list, ViewGroup p) {
					return new AlbumItem(activity, list.get(i), i).onClick(onAlbumItemClick());
				}
			});
			listview.setContent(albumList);
			box.center.add(visible(View.GONE), new Pos(MATCH, MATCH).bottom(dp(50)));
		}

		public AlbumLayout show() {
			visible(View.VISIBLE);
			// Scroll goes from -screen.height to 0, sliding the list into place from off-screen.
			new AniValue(new int[]{-screen.height, 0}).onInt(new Call<Integer>() {
				public void run(Integer in) {
					scrollTo(0, in);
				}
			}).start();
			return this;
		}

		public AlbumLayout hide(final Call<Integer> onEnd) {
			// Reverse of show; the view becomes GONE only when the animation ends, and then onEnd
			// is called with 0.
			new AniValue(new int[]{0, -screen.height}).onInt(new Call<Integer>() {
				public void run(Integer in) {
					scrollTo(0, in);
				}
			}).onEnd(new Call<Animator>() {
				@Override public void run(Animator animation) {
					visible(View.GONE);
					if (onEnd != null) onEnd.run(0);
				}
			}).start();
			return this;
		}
	}

	/**
	 * Row with up to three stacked, offset thumbnails of the album's first photos. image3 is added
	 * first so it lies underneath; albums with fewer photos leave the remaining frames empty.
	 */
	private class AlbumItem extends RelativeLayout {
		public ImageView image1, image2, image3;

		public AlbumItem(Context ctx, Album album, int i) {
			super(ctx);
			back(new StyleRipple(0x11000000,//
					new Style(Color.WHITE)//
							.line(Color.LIGHTGRAY, 0, 0, 0, 1), new Style(Color.WHITE)))//
					.padding(dp(5));
			int size = dp(70);
			//-----------------------------------------------------
			add(image3 = getImage(), new Pos(size, size).top(dp(10)).left(dp(15)));
			add(image2 = getImage(), new Pos(size, size).top(dp(5)).left(dp(10)));
			add(image1 = getImage(), new Pos(size, size).left(dp(5)));
			if (album.photos.size() > 0) image1.url(album.photos.get(0).path);
			if (album.photos.size() > 1) image2.url(album.photos.get(1).path);
			if (album.photos.size() > 2) image3.url(album.photos.get(2).path);
			add(new TextView(ctx).txt(album.name).color(Color.FONT), new Pos().left(dp(120)).top(dp(10)));
			add(new TextView(ctx).txt(album.photos.size() + " 项").color(Color.GRAY), new Pos().left(dp(120)).top(dp(50)));
			tag(i);
		}

		private ImageView getImage() {
			ImageView image = new ImageView(context).scaleCropCenter();
			image.back(new Style(Color.TRANSPARENT).stroke(dp(1), 0xaaffffff)).padding(dp(1));
			return image;
		}
	}

	/**
	 * Occupies grid cell 0; tapping it starts the camera flow.
	 */
	private class PhotoButton extends RelativeLayout {
		public PhotoButton(Context ctx) {
			super(ctx);
			add(new ImageTextView(ctx, "拍照", dp(40), Position.TOP).icon(Res.Assets.icon_photo),//
					new Pos(dp(90), dp(90))).onClick(new OnClickListener() {
				public void onClick(View v) {
					taskPhoto();
				}
			});
		}
	}

	/**
	 * Camera permission is asked for each time. On denial nothing happens; any exception while
	 * building or starting the capture intent shows a toast. The file name comes from the current
	 * time and lives in the external cache, and request code 9001 is the one onActivityResult
	 * checks.
	 */
	private void taskPhoto() {
		String[] permissions = new String[]{permission.CAMERA};
		getPermission(permissions, new Call<Boolean>() {
			@Override public void run(Boolean ok) {
				if (ok) {
					try {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						photoFile = ext.externalCacheFile(context, Str.getCurrentTime("'IMG'_yyyyMMdd_HHmmss.'jpg'"));
						Uri uri = Uri.fromFile(photoFile);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						startActivityForResult(intent, 9001);
					} catch (Exception e) {
						show("无可用相机");
					}
				}
			}
		});
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 9001 is handled. The new photo goes to the front of the list, so every grid
		// tag after it shifts by one. It is checked only if onPhotoCheck still allows another
		// selection.
		// A cancelled capture, or one whose screen was recreated meanwhile, adds nothing.
		if (requestCode == 9001 && resultCode == RESULT_OK && photoFile != null && photoFile.exists() && grid != null) {
			Photo photo = new Photo(0, photoFile.getName(), photoFile.getAbsolutePath(), photoFile.lastModified(), photoFile.lastModified());
			photo.check = onPhotoCheck().run(true);
			list.add(0, photo);
			grid.modify();
			if (pager != null) {
				pager.modify();
			}
		}
	}

	//-------------------------------------
	public class BackButton extends ImageTextView {

		/**
		 * Built 50dp tall and GONE, then attached to the left of the top bar; indexButton and
		 * cancelButton share that slot, and each one's hide callback shows the other.
		 */
		public BackButton(Context ctx, String txt) {
			super(ctx, txt, top.dp(50), Position.LEFT);
			textSize(sp(16)).textColor(setFontColor()).textPadding(0, 0, dp(20), 0) //
					.back(new StyleRipple(0x55ffffff));
			text.pos(new PosLi().toVcenter().left(-dp(10)));
			icon(new Icon.Back(ctx, Color.WHITE, dp(1.8f))).iconPadding(dp(16));
			top.left(visible(View.GONE), Pos.CONTENT);
		}

		/**
		 * Flips in around the X axis from 90° to 0 over 300ms.
		 */
		public BackButton show() {
			visible(View.VISIBLE);
			ani(new Ani().time(300).add(new FlipAnimation().flipX(90, 0)));
			return this;
		}

		/**
		 * Flips out to -90°, becomes GONE, then calls onEnd with this button.
		 */
		public BackButton hide(final Call<BackButton> onEnd) {
			ani(new Ani().time(300).add(new FlipAnimation().flipX(0, -90))//
					.onEnd(new Call<Animation>() {
						public void run(Animation in) {
							visible(View.GONE);
							if (onEnd != null) onEnd.run(BackButton.this);
						}
					}));
			return this;
		}
	}

	/**
	 * Attaches itself to the right side of the top bar.
	 */
	private class OkButton extends TextView {
		public OkButton(Context ctx) {
			super(ctx);
			size(sp(16)).color(Color.WHITE).toCenter().back(new StyleRipple(0x55ffffff));
			top.right(padding(dp(15), 0, dp(15), 0), CONTENT);
		}

		/**
		 * Example: count 3 and max 9 give "完成(3/9)", and with max 0 the label is "完成(3)".
		 */
		public OkButton modify(int max, int count) {
			// count 为 0 时只显示“完成”
			String string;
			if (count == 0) {
				string = "完成";
			} else {
				string = "完成(" + count + (max == 0 ? "" : "/" + max) + ")";
			}
			txt(string);
			return this;
		}
	}

	private class BoxLayout extends RelativeLayout {
		private final LinearLayout box;
		//---------------------------------------------------------------
		public ToolsLayout left;
		public ToolsLayout center;
		public ToolsLayout right;

		public BoxLayout(Context ctx) {
			super(ctx);
			// Negative padding of one screen width on each side makes the inner row three screens
			// wide, so scrollX -width shows the left pane, 0 the centre and +width the right pane.
			padding(-screen.width,0,-screen.width,0);
			box = new LinearLayout(ctx).back(Color.BLACK);
			add(box, new Pos(MATCH, MATCH));
			// Equal weights give each pane exactly one screen width.
			box.add(left = new ToolsLayout(ctx), new PosLi(MATCH, MATCH, 1));
			box.add(center = new ToolsLayout(ctx), new PosLi(MATCH, MATCH, 1));
			box.add(right = new ToolsLayout(ctx), new PosLi(MATCH, MATCH, 1));
		}

		/**
		 * A pane with a 50dp tool bar at its bottom; setContent places the view above that bar.
		 */
		public class ToolsLayout extends RelativeLayout {

			public ToolLayout tool;

			public ToolsLayout(Context ctx) {
				super(ctx);
				add(tool = new ToolLayout(ctx), new Pos(Pos.MATCH, dp(50)).toBottom());
				tool.back(getStyle());
			}

			public ToolsLayout setContent(View view) {
				add(view, new Pos(Pos.MATCH, Pos.MATCH).bottom(dp(50)));
				return this;
			}
		}

		/**
		 * Returns a listener instead of scrolling; callers call onClick to run it. 0 is left, 2 is
		 * right, and 1 or any other value is the centre.
		 */
		public OnClickListener show(int x) {
			switch (x){
				case 0:
					return boxAniEvent(-screen.width);
				case 1:
					return boxAniEvent(0);
				case 2:
					return boxAniEvent(screen.width);
				default:
					return boxAniEvent(0);
			}
		}

		private OnClickListener boxAniEvent(final int toScrollX) {
			return new OnClickListener() {
				public void onClick(View v) {
					boxAni(toScrollX);
				}
			};
		}

		/**
		 * Starts from the current scrollX, so a new call during a running slide goes on from where
		 * the row is.
		 */
		private void boxAni(int toScrollX) {
			new AniValue(new int[]{box.getScrollX(), toScrollX}).type(3)//
					.onInt(new Call<Integer>() {
						public void run(Integer in) {
							box.scrollTo(in, 0); // 绝对位移（→）
						}
					}).start();
		}
	}

	/**
	 * Checkbox in the right pane's tool bar for the photo now shown in the pager. If onPhotoCheck
	 * refuses because the limit is reached, the box is put back to unchecked.
	 */
	private class SelectButton extends RelativeLayout {
		private Photo photo;
		public AniCheckBox check;

		public SelectButton(Context ctx, final CallBack<Boolean> onChange) {
			super(ctx);
			box.right.tool.right(this, CONTENT);
			check = new AniCheckBox(ctx, dp(2), 0x99ffffff, foilColor);
			padding(dp(10)).add(check, new Pos(dp(30), dp(30)));
			check.onChange(new OnCheckedChangeListener() {
				@Override public void onChange(boolean val) {
					// Ignores changes that already match the photo, including the one caused by
					// photo() syncing the box.
					if (photo == null || val == photo.check) return;
					if (onChange == null) return;
					if (onChange.run(val)) {
						photo.check = val;
					} else
						check.checked(false, true);
				}
			});
		}

		public SelectButton photo(Photo photo) {
			this.photo = photo;
			check.checked(photo.check, false);
			return this;
		}
	}

	/**
	 * Grid thumbnail 90dp tall with a ripple overlay whose selected state follows the check; its
	 * tag is the photo's index in list, one less than its grid index.
	 */
	private class PhotoItem extends RelativeLayout {
		private final Photo photo;
		private final ImageView image;
		public Panel back;
		public AniCheckBox box;

		public PhotoItem(final Context ctx, final Photo photo, int i, final CallBack<Boolean> onChange) {
			super(ctx);
			this.photo = photo;
			image = new ImageView(ctx).scaleCropCenter();
			add(image, new Pos(MATCH, dp(90)));
			Glide.with(context).load(photo.path).into(image);
			add(back = new Panel(ctx).back(new StyleRipple(0x55000000)), new Pos(MATCH, dp(90)));
			add((box = new AniCheckBox(ctx, dp(2), 0x99ffffff, foilColor)).checked(photo.check, false),
					new Pos(dp(30), dp(30)).top(dp(5)).toRight(dp(5)));
			box.onChange(new OnCheckedChangeListener() {
				public void onChange(boolean val) {
					// Skips events whose value already matches the photo, so syncing the box does
					// not change count.
					if (val == photo.check) return;
					if (onChange == null) return;
					if (onChange.run(val)) {
						back.setSelected(val);
						photo.check = val;
					} else
						PhotoItem.this.box.checked(false, true);
				}
			});
			tag(i);
		}
	}

	/**
	 * The pager and selectButton are built on the first tap; selectButton must exist before
	 * setCurrentItem, because onPagerChange uses it. Opening a photo also checks it if the limit
	 * allows. Example: tag 4 in a 20-photo album shows "5/20".
	 */
	private OnClickListener onPhotoClick() {
		return new OnClickListener() {
			@Override public void onClick(View v) {
				if (pager == null) {
					pager = new ViewPager<Photo>(context).onSelect(onPagerChange());
					box.right.setContent(pager.onGetView(onPagerLoad()).setContent(list));
				}
				if (selectButton == null) {
					selectButton = new SelectButton(context, onPhotoCheck());
				}
				PhotoItem photoItem = (PhotoItem) v;
				if (!photoItem.photo.check) photoItem.photo.check = onPhotoCheck().run(true);
				indexButton.text.txt(((int) v.getTag()) + 1 + "/" + list.size());
				pager.setCurrentItem((int) v.getTag(), false);
				box.show(2).onClick(v);
				cancelButton.hide(new Call<BackButton>() {
					@Override public void run(BackButton in) {
						indexButton.show();
					}
				});
			}
		};
	}

	/**
	 * This is the single place where count changes. Checking is refused once count reaches max
	 * (0 means no limit), and the caller must then undo its UI. Unchecking always decrements.
	 */
	private CallBack<Boolean> onPhotoCheck() {
		return new CallBack<Boolean>() {
			@Override public Boolean run(Boolean val) {
				if (val) {
					// Example: max 9 and count 9 refuse the tenth check, and count stays 9.
					if (max != 0 && count >= max) {
						return false;
					}
					count++;
				} else count--;
				okButton.modify(max, count);
				return true;
			}
		};
	}

	/**
	 * Adds the camera cell: 12 photos give 13 grid cells.
	 */
	private CallBack<Integer> onGridCount() {
		return new CallBack<Integer>() {
			@Override public Integer run(Integer size) {
				return size + 1;
			}
		};
	}

	/**
	 * Grid index 3 maps to list index 2, which also becomes the item's tag.
	 */
	private CallArrayListView<Photo> onGirdLoad() {
		return new CallArrayListView<Photo>() {
			public View run(int index, ArrayList<Photo> list, ViewGroup parent) {
				if (index == 0) {
					return photoButton;
				}
				index--;
				return new PhotoItem(context, list.get(index), index, onPhotoCheck()).onClick(onPhotoClick());
			}
		};
	}

	//-------------------------------------
	private CallArrayListView<Photo> onPagerLoad() {
		// Each pager page is a zoomable PhotoView of the photo at the same index in list.
		return new CallArrayListView<Photo>() {
			public View run(int index, ArrayList<Photo> list, ViewGroup parent) {
				return Image.loadFile(context, new PhotoView(context), list.get(index).path, screen.width * screen.height);
			}
		};
	}

	/**
	 * Keeps the "position/total" label and the select checkbox in step with the page now shown.
	 */
	private Call<Integer> onPagerChange() {
		return new Call<Integer>() {
			public void run(Integer index) {
				indexButton.text.txt(index + 1 + "/" + list.size());
				selectButton.photo(list.get(index));
			}
		};
	}
	//-------------------------------------

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the pager is open, back returns to the grid; while the crop view exists, back is
		// swallowed; otherwise the default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (indexButton.getVisibility() == View.VISIBLE) {
				onIndexButtonClick().onClick(null);
				return true;
			}
			if (cropView != null) {//禁用回退
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Refreshes the grid first so checks made in the pager show up, then slides back to the centre
	 * and swaps indexButton for cancelButton.
	 */
	private OnClickListener onIndexButtonClick() {
		return new OnClickListener() {
			public void onClick(View v) {
				grid.modify();
				box.show(1).onClick(v);
				indexButton.hide(new Call<BackButton>() {
					@Override public void run(BackButton in) {
						cancelButton.show();
					}
				});
			}
		};
	}

	//-------------------------------------
	private void init() {
		// Albums are sorted by photo count, largest first, with equal counts keeping their order.
		// The album loaded is the one stored under key 0 of the SparseArray, which need not be the
		// first entry of the sorted albumList.
		SparseArray<Album> albums = new ShareAlbum(context).load(true);
		for (int i = 0; i < albums.size(); i++) {
			albumList.add(albums.valueAt(i));
		}
		Collections.sort(albumList, new Comparator<Album>() {
			@Override public int compare(Album lhs, Album rhs) {
				if (lhs.photos.size() > rhs.photos.size()) return -1;
				if (lhs.photos.size() < rhs.photos.size()) return 1;
				return 0;
			}
		});
		loadAlbum(albums.get(0));
	}

	private void loadAlbum(Album album) {
		// Checks are cleared on the old Photo objects before list is emptied, so an album opened
		// again starts with nothing selected. The null checks are there because init runs before
		// initView builds these views.
		for (Photo p : list)
			p.check = false;
		count = 0;
		if (okButton != null) okButton.modify(max, 0);
		list.clear();
		list.addAll(album.photos);
		if (grid != null) grid.modify();
		if (pager != null) pager.modify();
		if (albumButton != null) albumButton.text.txt(album.name);
	}

	/**
	 * Album picker button in the centre pane's tool bar; show and hide turn its triangle icon by
	 * -90° and back while moving it 10dp.
	 */
	private class AlbumButton extends LinearLayout {
		public TextView text;
		public ImageView icon;

		public AlbumButton(Context ctx, String value) {
			super(ctx);
			back(new StyleRipple(0x55ffffff));
			add((text = new TextView(ctx).txt(value).minWidth(dp(50)).color(setFontColor())).toCenter(),//
					new PosLi(Pos.CONTENT, Pos.MATCH).left(dp(15)).toVcenter());
			add(icon = new ImageView(ctx).res(Res.Assets.icon_item_triangle).padding(dp(2)),//
					new PosLi(dp(16), dp(16)).top(dp(5)).right(dp(10)).toVcenter());
			box.center.tool.left(this, Pos.CONTENT);
		}

		public void show() {
			icon.ani(new Ani().time(300).move(0, dp(10), 0, 0).rotate(0, -90).inEnd());
		}

		public void hide() {
			icon.ani(new Ani().time(300).move(dp(10), 0, 0, 0).rotate(-90, 0));
		}
	}

//-------------------------------------

}
